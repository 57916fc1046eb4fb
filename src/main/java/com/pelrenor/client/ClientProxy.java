package com.pelrenor.client;

import com.pelrenor.core.CommonProxy;
import com.pelrenor.core.EntityBloodSplat;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

/**
 * On the client, this registers the splat renderer and one client hooks instance on both the Forge
 * event bus and FML's bus, where client ticks are posted.
 */
public class ClientProxy extends CommonProxy
{
    @Override
    public void registerRenderers()
    {
        RenderingRegistry.registerEntityRenderingHandler(EntityBloodSplat.class, new RenderBloodSplat());
        ClientHooks hooks = new ClientHooks();
        MinecraftForge.EVENT_BUS.register(hooks);
        FMLCommonHandler.instance().bus().register(hooks);
    }
}
