package com.pelrenor.client;

import com.pelrenor.core.PelreNor;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;

/**
 * Client-only event handler. ClientProxy registers it on the Forge event bus, for the render
 * events, and on FML's bus, for the client tick.
 */
public class ClientHooks
{
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Acts once per tick, in the END phase, and only while PelreNor.disableRedOverlay is
        // set.
        if (event.phase != TickEvent.Phase.END || !PelreNor.disableRedOverlay)
        {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null)
        {
            return;
        }

        for (Object object : mc.field_71441_e.field_72996_f)
        {
            if (object instanceof EntityLivingBase)
            {
                ((EntityLivingBase) object).field_70737_aN = 0;
            }
        }
    }

    /**
     * Zeroes the same field again just before each living entity renders, so changes made after
     * the tick ended are covered too.
     */
    @SubscribeEvent
    public void beforeLivingRender(RenderLivingEvent.Pre event)
    {
        if (PelreNor.disableRedOverlay)
        {
            event.entity.field_70737_aN = 0;
        }
    }

    /**
     * All splat decals are drawn here in one pass. Without a loaded world nothing is drawn.
     */
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        if (Minecraft.func_71410_x().field_71441_e == null)
        {
            return;
        }

        RenderBloodSplat.renderAll(Minecraft.func_71410_x().field_71441_e, event.partialTicks);
    }
}
