/*
 * Mod entry class. During pre-initialisation it reads two boolean switches from the suggested
 * config file and saves that file only if something changed. It then registers the decal entity
 * and a BloodEvents handler on the Forge event bus. Initialisation afterwards calls the sided
 * proxy to register renderers.
 */
package com.pelrenor.core;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

/**
 * Mod entry point: loads config, registers the decal entity, registers the damage event handler.
 */
@Mod(modid = PelreNor.MODID, name = "Pixel Blood", version = "1.0.0",
     acceptedMinecraftVersions = "[1.7.10]")
public class PelreNor
{
    public static final String MODID = "pelrenor";

    @Mod.Instance(MODID)
    public static PelreNor instance;

    /**
     * The proxy implementation is chosen per side, and init depends on it being injected before it
     * runs.
     */
    @SidedProxy(clientSide = "com.pelrenor.client.ClientProxy",
                serverSide = "com.pelrenor.core.CommonProxy")
    public static CommonProxy proxy;

    /** Config: suppress the vanilla red hurt flash on the client. */
    public static boolean disableRedOverlay = true;

    /** Config: master switch for blood decals. */
    public static boolean enableBlood = true;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        Configuration c = new Configuration(event.getSuggestedConfigurationFile());
        c.load();
        // Missing keys take the default of true, and the values are kept in static fields for
        // other code to read.
        enableBlood = c.get("general", "enableBlood", true,
                "Create decals when living entities are hurt.").getBoolean(true);
        disableRedOverlay = c.get("general", "disableRedOverlay", true,
                "Suppress the vanilla red hurt flash on the client.").getBoolean(true);
        if (c.hasChanged()) c.save();

        // Mod-local entity id 0, with a tracking range of 64, an update frequency of 5 and no
        // velocity updates.
        EntityRegistry.registerModEntity(EntityBloodSplat.class, "blood_splat", 0,
                this, 64, 5, false);

        MinecraftForge.EVENT_BUS.register(new BloodEvents());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.registerRenderers();
    }

}
