package com.pelrenor.client;

import com.pelrenor.core.CommonProxy;
import com.pelrenor.core.EntityBloodSplat;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraftforge.common.MinecraftForge;

/**
 * On the client, this registers the splat renderer and the client hooks on the Forge event bus.
 */
public class ClientProxy extends CommonProxy
{
    @Override
    public void registerRenderers()
    {
        RenderingRegistry.registerEntityRenderingHandler(EntityBloodSplat.class, new RenderBloodSplat());
        MinecraftForge.EVENT_BUS.register(new ClientHooks());
    }
}
