/*
 * Checks the two client effects of the mod loaded as the client. Its hooks hide the hurt flash by
 * zeroing hurtTime at the end of a client tick and before an entity renders, unless the config
 * turns that off. The world-last render draws every painted decal cell as a coloured quad just
 * above its surface and puts the GL flags back as it found them. Each load reads a temporary
 * config folder.
 */
package com.pelrenor.client;

import static com.pelrenor.GameFixture.paintedCells;
import static com.pelrenor.example.ExampleHost.stoneFloor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import com.pelrenor.GameFixture;
import com.pelrenor.core.EntityBloodSplat;
import com.pelrenor.example.ExampleHost;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.BlockCarpet;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.opengl.GL11;

public class ClientHooksTest
{
    @Rule
    public TemporaryFolder config = new TemporaryFolder();

    @Test
    public void hurtFlashIsHiddenAtTickEndAndBeforeRenderingUnlessSwitchedOff() throws Exception
    {
        ExampleHost.load(true, config.getRoot());
        EntityLivingBase victim = ExampleHost.living(stoneFloor(1), "zombie");
        victim.field_70170_p.func_72838_d(victim);
        victim.field_70737_aN = 10;
        // A START tick must leave hurtTime alone; only END clears it.
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertEquals(10, victim.field_70737_aN);
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(0, victim.field_70737_aN);
        victim.field_70737_aN = 10;
        // Rendering clears it too, so a flash set after the tick is still hidden.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(victim));
        assertEquals(0, victim.field_70737_aN);

        GameFixture.writeConfig(config.getRoot(), "B:disableRedOverlay=false");
        // Reloading clears the buses, so only the handlers built from this config, which keeps the
        // flash, are registered; the earlier ones no longer fire.
        ExampleHost.load(true, config.getRoot());
        victim.field_70737_aN = 10;
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(victim));
        assertEquals(10, victim.field_70737_aN);
    }

    @Test
    public void everyPaintedCellIsDrawnOnItsSurfaceInItsColourAndTheGlStateIsRestored() throws Exception
    {
        ExampleHost.load(true, config.getRoot());
        World world = stoneFloor(1);
        world.func_147449_b(1, 64, 0, new BlockCarpet());
        Random random = new Random();
        // One decal lies on the stone top at y 63 and one on the carpet at (1, 64, 0), both
        // splashed with the same colour.
        EntityBloodSplat onStone = new EntityBloodSplat(world, 0, 63, 0);
        EntityBloodSplat onCarpet = new EntityBloodSplat(world, 1, 64, 0);
        for (EntityBloodSplat decal : new EntityBloodSplat[] { onStone, onCarpet })
        {
            world.func_72838_d(decal);
            decal.addSplash(0x45A83A, random);
        }
        // Each flag starts the opposite of what drawing needs, so each one must be put back.
        int[] on = { GL11.GL_LIGHT0, GL11.GL_LIGHT1, GL11.GL_TEXTURE_2D };
        int[] off = { GL11.GL_LIGHTING, GL11.GL_COLOR_MATERIAL, GL11.GL_BLEND };
        for (int cap : on)
        {
            GL11.glEnable(cap);
        }
        for (int cap : off)
        {
            GL11.glDisable(cap);
        }
        // GL_TEXTURE_2D is also turned off between the func_77473_a calls with field_77476_b and
        // field_77478_a, which is one more state the drawing must leave as it was.
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);

        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0.5F));

        // Four vertices per painted cell, over both decals.
        assertEquals(4 * (paintedCells(onStone) + paintedCells(onCarpet)), Tessellator.field_78398_a.drawn.size());
        int onCarpetVertices = 0;
        for (double[] vertex : Tessellator.field_78398_a.drawn)
        {
            // Index 1 is the height, 0.002 above the surface: 64.002 over stone, whose top is 64,
            // and 64.0625 + 0.002 over the carpet. 64.01 splits the two. Indices 3 to 5 are the
            // colour the splash colour must come out as.
            onCarpetVertices += vertex[1] > 64.01D ? 1 : 0;
            assertEquals(vertex[1] > 64.01D ? 64.0625D + 0.002D : 64.002D, vertex[1], 1e-9);
            assertEquals(0.22F, vertex[3], 1e-6);
            assertEquals(0.72F, vertex[4], 1e-6);
            assertEquals(0.16F, vertex[5], 1e-6);
        }
        assertEquals(4 * paintedCells(onCarpet), onCarpetVertices);
        for (int cap : on)
        {
            assertTrue(GL11.glIsEnabled(cap));
        }
        for (int cap : off)
        {
            assertTrue(!GL11.glIsEnabled(cap));
        }
        // The flag is read back between the same func_77473_a calls that set it, so drawing must
        // leave it off there as well.
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        assertTrue(!GL11.glIsEnabled(GL11.GL_TEXTURE_2D));
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
    }
}
