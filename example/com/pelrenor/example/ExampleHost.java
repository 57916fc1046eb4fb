// Example host: loads the mod as Forge does and plays the game's part around one hit.
package com.pelrenor.example;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.pelrenor.core.EntityBloodSplat;
import com.pelrenor.core.PelreNor;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCarpet;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Acts as the game and the loader around the mod. load builds the mod from its annotations,
 * stoneFloor and living make a world and its mobs, hurt does what the game does on a hit, and
 * decals reads back what the mod painted. The tests reuse each of these.
 */
public class ExampleHost
{
    /**
     * Loads the mod as FML does, from its annotations, into a new game whose buses and registries
     * start empty: the @Mod class, its @Mod.Instance field, the @SidedProxy for the side (a
     * dedicated server takes serverSide), then the @Mod.EventHandler methods with pre-init (config
     * file <config dir>/<modid>.cfg) and init.
     */
    public static PelreNor load(boolean client, File configDirectory) throws Exception
    {
        // Every load starts from empty buses and registries. A second load in the same run, as the
        // tests do after writing a config, then holds only the new handlers and registrations;
        // without this, the earlier load's handlers would still fire.
        MinecraftForge.EVENT_BUS.clear();
        FMLCommonHandler.instance().bus().clear();
        EntityRegistry.registrations.clear();
        RenderingRegistry.renderers.clear();

        Mod mod = PelreNor.class.getAnnotation(Mod.class);
        PelreNor instance = PelreNor.class.newInstance();
        // Only public fields are seen, and field.set(null, ...) works only on static fields, so
        // the instance and proxy fields must be public static.
        for (Field field : PelreNor.class.getFields())
        {
            Mod.Instance named = field.getAnnotation(Mod.Instance.class);
            // The @Mod.Instance value must equal the modid exactly; a field with the default empty
            // value stays unset unless the modid is empty too.
            if (named != null && named.value().equals(mod.modid()))
            {
                field.set(null, instance);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null)
            {
                field.set(null, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        // The outer loop walks the events in this order, so every pre-init handler runs before any
        // init handler.
        Object[] events = { new FMLPreInitializationEvent(configDirectory, mod.modid()), new FMLInitializationEvent() };
        for (Object event : events)
        {
            for (Method method : PelreNor.class.getMethods())
            {
                // A handler is picked by its first parameter type alone, so it needs at least one
                // parameter. getMethods returns methods in no fixed order, so two handlers of one
                // event run in no set order.
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    // An exception from a handler leaves load wrapped in
                    // InvocationTargetException.
                    method.invoke(instance, event);
                }
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception
    {
        float damage;
        try
        {
            // args[1] is the damage; if it is present, args[0], the mob name, is too. A missing or
            // unparsable damage prints the usage and returns before anything loads.
            damage = Float.parseFloat(args[1]);
        }
        catch (ArrayIndexOutOfBoundsException | NumberFormatException e)
        {
            System.out.println("usage: ExampleHost <mob> <damage>, such as: ExampleHost creeper 8");
            return;
        }
        // Loaded as the client, so the renderer and client hooks are registered; the config path
        // is relative to the working directory.
        load(true, new File("run/config"));

        World world = stoneFloor(2);
        // Carpet sits on the floor block at (1, 63, 0), just east of the victim's block (0, 0), so
        // decals spilling there lie at y 64.
        world.func_147449_b(1, 64, 0, new BlockCarpet());
        // The floor cell at (0, 63, -1) becomes a field_151586_h block, the material
        // BloodEventsTest uses as a liquid.
        world.func_147449_b(0, 63, -1, new Block(Material.field_151586_h));
        EntityLivingBase victim = living(world, args[0]);
        EntityLivingBase attacker = living(world, "player");
        // The attacker at x 2 is on the +x side of the victim, whom hurt places at x 0.5.
        attacker.func_70107_b(2.0D, 64.0D, 0.5D);
        world.func_72838_d(attacker);
        // Returns every live decal in the world; here the world is new, so these are only the ones
        // from this hit.
        List<EntityBloodSplat> decals = hurt(victim, 0.5D, 0.5D, attacker, damage);
        for (EntityBloodSplat decal : decals)
        {
            System.out.println("decal on block " + decal.getBlockX() + " " + decal.getBlockY() + " " + decal.getBlockZ());
            // The 256 pixel characters print as 16 rows of 16, with unpainted '0' cells shown as
            // '.'.
            for (int row = 0; row < 16; row++)
            {
                System.out.println("  " + decal.getPixels().substring(row * 16, row * 16 + 16).replace('0', '.'));
            }
        }

        // An END client tick and a render-pre event are what clear the hurt flash, so with
        // disableRedOverlay on, the line below prints 0, otherwise 10.
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(victim));
        System.out.println("hurtTime after the client tick: " + victim.field_70737_aN);
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0.5F));
        // Each painted cell is drawn as one quad of four vertices.
        System.out.println("quads drawn: " + Tessellator.field_78398_a.drawn.size() / 4);

        if (!decals.isEmpty())
        {
            EntityBloodSplat first = decals.get(0);
            int x = first.getBlockX(), y = first.getBlockY(), z = first.getBlockZ();
            // The break event goes out while the block is still in place, as in the game, and
            // removes the decals on it; only then is the block replaced.
            MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(x, y, z, world));
            world.func_147449_b(x, y, z, Blocks.field_150350_a);
            System.out.println("block " + x + " " + y + " " + z + " broken");
        }
        world.tick();
        System.out.println("decals left: " + decals(world).size() + " of " + decals.size());
    }

    /** A new world, the client's too, with a stone floor at y=63 over x and z from -radius to radius. */
    public static WorldClient stoneFloor(int radius)
    {
        WorldClient world = new WorldClient();
        for (int x = -radius; x <= radius; x++)
        {
            for (int z = -radius; z <= radius; z++)
            {
                world.func_147449_b(x, 63, z, new Block(Material.field_151576_e));
            }
        }
        // This assignment is what makes the new world the client's one too.
        Minecraft.func_71410_x().field_71441_e = world;
        return world;
    }

    /**
     * Hits the victim standing at (x, 64, z) as the game does, from source (which may be null):
     * its hurtTime becomes 10 and a LivingHurtEvent is posted. Returns the live decals.
     */
    public static List<EntityBloodSplat> hurt(EntityLivingBase victim, double x, double z, Entity source, float damage)
    {
        // The victim is placed and added to its own world, and its hurtTime set, before the event
        // is posted, so handlers see a freshly hit entity in a world they can paint.
        victim.func_70107_b(x, 64.0D, z);
        victim.field_70170_p.func_72838_d(victim);
        victim.field_70737_aN = 10;
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(victim, new DamageSource(source, source), damage));
        // Reads the victim's whole world, so decals from earlier hits in that world are included.
        return decals(victim.field_70170_p);
    }

    /** The living entity that a mob name stands for; other names are a living entity of that name. */
    public static EntityLivingBase living(World world, final String mob)
    {
        // Only these five exact lowercase names give their own class. Any other name, such as
        // "creeper", "zombie", "player" or "GhastLing", gives a plain living entity told apart
        // only by the name it returns.
        if (mob.equals("skeleton")) return new EntitySkeleton(world);
        if (mob.equals("ghast")) return new EntityGhast(world);
        if (mob.equals("blaze")) return new EntityBlaze(world);
        if (mob.equals("slime")) return new EntitySlime(world);
        if (mob.equals("magmacube")) return new EntityMagmaCube(world);
        return new EntityLivingBase(world)
        {
            @Override
            public String func_70005_c_()
            {
                return mob;
            }
        };
    }

    /** The live decals of the world. */
    public static List<EntityBloodSplat> decals(World world)
    {
        List<EntityBloodSplat> decals = new ArrayList<EntityBloodSplat>();
        // field_72996_f is read as raw Objects, so decals are picked by type, and those with
        // field_70128_L set are skipped.
        for (Object object : world.field_72996_f)
        {
            if (object instanceof EntityBloodSplat && !((EntityBloodSplat) object).field_70128_L)
            {
                decals.add((EntityBloodSplat) object);
            }
        }
        return decals;
    }
}
