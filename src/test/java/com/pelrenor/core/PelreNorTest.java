/*
 * Checks what loading the mod registers on each side, each time into a fresh temporary config
 * folder. A client load writes the default config and fills the instance and client proxy. It also
 * registers the decal entity, its renderer and hooks that clear the hurt flash. A dedicated server
 * load registers only the entity and no client hooks.
 */
package com.pelrenor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.pelrenor.client.ClientProxy;
import com.pelrenor.client.RenderBloodSplat;
import com.pelrenor.example.ExampleHost;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PelreNorTest
{
    @Rule
    public TemporaryFolder config = new TemporaryFolder();

    @Test
    public void firstClientLoadWritesTheConfigAndRegistersEntityRendererAndHooks() throws Exception
    {
        PelreNor mod = ExampleHost.load(true, config.getRoot());

        String file = new String(Files.readAllBytes(new File(config.getRoot(), "pelrenor.cfg").toPath()),
                StandardCharsets.UTF_8);
        // No config exists yet, so the first load writes both entries, each with its comment and
        // set to true.
        assertTrue(file, file.contains("# Create decals when living entities are hurt.\n    B:enableBlood=true"));
        assertTrue(file, file.contains("# Suppress the vanilla red hurt flash on the client.\n    B:disableRedOverlay=true"));
        assertSame(mod, PelreNor.instance);
        assertTrue(PelreNor.proxy instanceof ClientProxy);
        assertEquals(1, EntityRegistry.registrations.size());
        // The exact arguments the mod passes to EntityRegistry, in the order recorded.
        assertArrayEquals(new Object[] { EntityBloodSplat.class, "blood_splat", 0, mod, 64, 5, false },
                EntityRegistry.registrations.get(0));
        assertTrue(RenderingRegistry.renderers.get(EntityBloodSplat.class) instanceof RenderBloodSplat);
        assertEquals(0, renderedHurtTime());
    }

    @Test
    public void dedicatedServerLoadRegistersNoRendererNorClientHooks() throws Exception
    {
        ExampleHost.load(false, config.getRoot());

        // Exactly CommonProxy, not a subclass such as ClientProxy.
        assertEquals(CommonProxy.class, PelreNor.proxy.getClass());
        assertEquals(1, EntityRegistry.registrations.size());
        assertNull(RenderingRegistry.renderers.get(EntityBloodSplat.class));
        // No client hook runs, so hurtTime stays 10.
        assertEquals(10, renderedHurtTime());
    }

    /** The hurt time of a freshly hit entity once it is about to render. */
    private static int renderedHurtTime()
    {
        // The victim is never added to the world; the render event alone decides the result.
        EntityLivingBase victim = ExampleHost.living(ExampleHost.stoneFloor(1), "zombie");
        victim.field_70737_aN = 10;
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(victim));
        return victim.field_70737_aN;
    }
}
