/*
 * Checks the mod's server-side events, with the mod loaded as a dedicated server before each test.
 * A hit paints decals on the floor below the victim, and the kind of victim and the damage decide
 * which colours, if any, appear. Breaking a block removes only its decals, and decals sit only on
 * whole flat tops. A liquid under the victim stops the paint, and hits near a block edge spill
 * into the neighbour. Colours are compared as categories: each painted cell's base-36 digit
 * divided by 4.
 */
package com.pelrenor.core;

import static com.pelrenor.GameFixture.categories;
import static com.pelrenor.GameFixture.paintedCells;
import static com.pelrenor.example.ExampleHost.hurt;
import static com.pelrenor.example.ExampleHost.stoneFloor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.pelrenor.GameFixture;
import com.pelrenor.example.ExampleHost;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockCarpet;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockWall;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BloodEventsTest
{
    @Rule
    public TemporaryFolder config = new TemporaryFolder();

    @Before
    public void load() throws Exception
    {
        ExampleHost.load(false, config.getRoot());
    }

    @Test
    public void hurtPaintsDecalsOnTheFloorInTheVictimsColour() throws Exception
    {
        World world = stoneFloor(3);
        // A null source and 8 damage, with the victim at (0.5, 64, 0.5) over a stone floor of
        // radius 3.
        List<EntityBloodSplat> decals = hurt(ExampleHost.living(world, "creeper"), 0.5D, 0.5D, null, 8.0F);

        assertFalse(decals.isEmpty());
        for (EntityBloodSplat decal : decals)
        {
            assertEquals(63, decal.getBlockY());
        }
        // The creeper gives category 2 only.
        assertEquals(new HashSet<Integer>(Arrays.asList(2)), categories(decals));

        GameFixture.writeConfig(config.getRoot(), "B:enableBlood=false");
        // The reload with enableBlood=false replaces the handlers, so the same hit makes no
        // decals.
        ExampleHost.load(false, config.getRoot());
        world = stoneFloor(3);
        assertTrue(hurt(ExampleHost.living(world, "creeper"), 0.5D, 0.5D, null, 8.0F).isEmpty());
    }

    @Test
    public void breakingABlockRemovesOnlyTheDecalsOnIt()
    {
        World world = stoneFloor(1);
        EntityBloodSplat broken = new EntityBloodSplat(world, 0, 63, 0);
        EntityBloodSplat beside = new EntityBloodSplat(world, 1, 63, 0);
        world.func_72838_d(broken);
        world.func_72838_d(beside);

        // The break reaches only the decal at (0, 63, 0); the one at (1, 63, 0) stays live.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(0, 63, 0, world));

        assertTrue(broken.field_70128_L);
        assertFalse(beside.field_70128_L);
    }

    @Test
    public void colourFollowsTheKindOfVictim()
    {
        // Each row is a name, a damage, then the expected categories. Rows with no category expect
        // no painted cell at all, as for skeleton, ghast, zero damage and negative damage. The
        // magma cube is the only one with two categories.
        Object[][] cases = {
            { "creeper", 8.0F, 2 }, { "slime", 8.0F, 2 }, { "enderman", 8.0F, 3 }, { "blaze", 8.0F, 4 },
            { "magmacube", 8.0F, 5, 6 }, { "zombie", 8.0F, 1 },
            { "skeleton", 8.0F }, { "ghast", 8.0F }, { "zombie", 0.0F }, { "cow", -1.0F } };
        for (Object[] hit : cases)
        {
            World world = stoneFloor(3);
            List<EntityBloodSplat> decals = hurt(ExampleHost.living(world, (String) hit[0]), 0.5D, 0.5D, null,
                    (Float) hit[1]);
            assertEquals(hit[0] + " " + hit[1], new HashSet<Object>(Arrays.asList(hit).subList(2, hit.length)),
                    categories(decals));
        }

        World world = stoneFloor(3);
        // A plain living entity named GhastLing, not of the ghast class, still gets no paint.
        assertTrue(hurt(ExampleHost.living(world, "GhastLing"), 0.5D, 0.5D, null, 8.0F).isEmpty());
        world = stoneFloor(3);
        // With field_72995_K set on the world, the same zombie hit paints nothing.
        world.field_72995_K = true;
        assertTrue(hurt(ExampleHost.living(world, "zombie"), 0.5D, 0.5D, null, 8.0F).isEmpty());
    }

    @Test
    public void onlyWholeFlatSurfacesHoldDecalsAndLiquidsStopThePaint()
    {
        // Each block is placed in turn at the same spot, and its class name is the assertion
        // message.
        Block[] holding = { new Block(Material.field_151576_e), new BlockCarpet(), new BlockSnow(), new BlockBed() };
        Block[] notHolding = { new BlockSlab(), new BlockStairs(), new BlockFence(), new BlockFenceGate(),
            new BlockWall(), Blocks.field_150350_a };
        World world = new World();
        for (Block block : holding)
        {
            world.func_147449_b(0, 63, 0, block);
            assertTrue(block.getClass().getSimpleName(), EntityBloodSplat.isSupportedSurface(world, 0, 63, 0));
        }
        for (Block block : notHolding)
        {
            world.func_147449_b(0, 63, 0, block);
            assertFalse(block.getClass().getSimpleName(), EntityBloodSplat.isSupportedSurface(world, 0, 63, 0));
        }

        for (Material liquid : new Material[] { Material.field_151586_h, Material.field_151587_i })
        {
            world = stoneFloor(3);
            // The liquid replaces the floor right under the victim, and the whole hit then makes
            // no decals, though the floor around it is stone.
            world.func_147449_b(0, 63, 0, new Block(liquid));
            assertTrue(hurt(ExampleHost.living(world, "zombie"), 0.5D, 0.5D, null, 8.0F).isEmpty());
        }

        world = stoneFloor(3);
        // Carpet on the floor block under the victim moves that block's decal up to y 64.
        world.func_147449_b(0, 64, 0, new BlockCarpet());
        boolean onCarpet = false;
        for (EntityBloodSplat decal : hurt(ExampleHost.living(world, "zombie"), 0.5D, 0.5D, null, 8.0F))
        {
            if (decal.getBlockX() == 0 && decal.getBlockZ() == 0)
            {
                assertEquals(64, decal.getBlockY());
                onCarpet = true;
            }
        }
        assertTrue(onCarpet);
    }

    /**
     * A hit in the outer 40% of a block from a source on that side always spills into the next
     * block, also at negative coordinates, where pixel -1 is cell 15 of block -1.
     */
    @Test
    public void hitsNearAnEdgeSpillIntoTheNextBlockOnEitherSign()
    {
        // Thirty fresh worlds, so the spill must happen on every run, not just once.
        for (int n = 0; n < 30; n++)
        {
            World world = stoneFloor(4);
            EntityLivingBase source = ExampleHost.living(world, "player");
            // The box spans x 0..0.6, so a source far east hits at x 0.6.
            source.func_70107_b(10.0D, 64.0D, 0.5D);
            // x 0.6 lies in the outer 40% of block 0 on its +x side, so block (1, 0) must get a
            // painted cell.
            assertTrue(paintsBlock(hurt(ExampleHost.living(world, "zombie"), 0.3D, 0.5D, source, 0.5F), 1, 0));

            world = stoneFloor(4);
            source = ExampleHost.living(world, "player");
            // The box spans x -0.6..0 and z -0.8..-0.2, so a source far west hits at x -0.6 (block
            // -1 at 0.4), in block -1 on z.
            source.func_70107_b(-10.0D, 64.0D, -0.5D);
            // x -0.6 is 0.4 into block -1, its outer 40% on the -x side, so the paint must reach
            // block -2, in z block -1.
            assertTrue(paintsBlock(hurt(ExampleHost.living(world, "zombie"), -0.3D, -0.5D, source, 0.5F), -2, -1));
        }
    }

    /**
     * True when some decal in block column (x, z), at any height, has at least one painted cell.
     */
    private static boolean paintsBlock(List<EntityBloodSplat> decals, int x, int z)
    {
        for (EntityBloodSplat decal : decals)
        {
            if (decal.getBlockX() == x && decal.getBlockZ() == z && paintedCells(decal) > 0)
            {
                return true;
            }
        }
        return false;
    }
}
