/*
 * Checks EntityBloodSplat on its own, spawned straight onto a small stone floor. It covers when a
 * decal dies from lost support or from age, and how its pixels, position, age and face pass
 * through save and load. It also checks that painting keeps to the 16-by-16 grid of 256 cells and
 * needs a block under it. The world is ticked by hand, one call per tick.
 */
package com.pelrenor.core;

import static com.pelrenor.GameFixture.paintedCells;
import static com.pelrenor.example.ExampleHost.stoneFloor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.Test;

public class EntityBloodSplatTest
{
    private static final int GREEN = 0x45A83A;

    private final Random random = new Random();

    private static EntityBloodSplat spawn(World world, int x, int y, int z)
    {
        EntityBloodSplat decal = new EntityBloodSplat(world, x, y, z);
        world.func_72838_d(decal);
        return decal;
    }

    @Test
    public void unsupportedDecalsGoOnTheServerAndSupportedOnesAfter24000Ticks()
    {
        World world = stoneFloor(1);
        EntityBloodSplat unsupported = spawn(world, 0, 63, 0);
        // The floor block is removed, but a tick with field_72995_K true keeps the decal; the next
        // tick with it false kills the decal and empties the world's entity list.
        world.func_147449_b(0, 63, 0, Blocks.field_150350_a);
        world.field_72995_K = true;
        world.tick();
        assertFalse(unsupported.field_70128_L);
        world.field_72995_K = false;
        world.tick();
        assertTrue(unsupported.field_70128_L);
        assertTrue(world.field_72996_f.isEmpty());

        EntityBloodSplat supported = spawn(world, 1, 63, 0);
        // This decal starts at age 0: it is live after 24000 ticks and dead after tick 24001.
        for (int tick = 0; tick < 24000; tick++)
        {
            world.tick();
        }
        assertFalse(supported.field_70128_L);
        world.tick();
        assertTrue(supported.field_70128_L);
    }

    @Test
    public void saveAndLoadKeepPixelsAndAgeAndRejectFacesAndBadPixels()
    {
        World world = stoneFloor(1);
        EntityBloodSplat decal = spawn(world, 1, 63, -1);
        decal.paintCell(3, 4, GREEN, random);
        // Two ticks give an age of 2, which must survive the load and be written again.
        world.tick();
        world.tick();
        NBTTagCompound saved = new NBTTagCompound();
        decal.func_70109_d(saved);

        EntityBloodSplat loaded = new EntityBloodSplat(world);
        loaded.func_70020_e(saved);
        assertEquals(decal.getPixels(), loaded.getPixels());
        assertEquals(1, paintedCells(loaded));
        assertEquals(1, loaded.getBlockX());
        assertEquals(63, loaded.getBlockY());
        assertEquals(-1, loaded.getBlockZ());
        NBTTagCompound again = new NBTTagCompound();
        loaded.func_70109_d(again);
        assertEquals(2, again.func_74762_e("Age"));

        // Face 2 makes the loaded decal dead at once; Face 0 loads normally.
        saved.func_74768_a("Face", 2);
        EntityBloodSplat onAWall = new EntityBloodSplat(world);
        onAWall.func_70020_e(saved);
        assertTrue(onAWall.field_70128_L);

        saved.func_74768_a("Face", 0);
        // A two-character Pixels value is not a 256-cell grid, yet the decal still loads, with all
        // 256 cells unpainted.
        saved.func_74778_a("Pixels", "9a");
        EntityBloodSplat damaged = new EntityBloodSplat(world);
        damaged.func_70020_e(saved);
        assertFalse(damaged.field_70128_L);
        assertEquals(256, damaged.getPixels().length());
        assertEquals(0, paintedCells(damaged));
    }

    @Test
    public void paintingStaysInTheGridAndNeedsSupport()
    {
        World world = stoneFloor(1);
        EntityBloodSplat decal = spawn(world, 0, 63, 0);
        for (int n = 0; n < 50; n++)
        {
            decal.addSplash(GREEN, random);
            // Offsets such as -4, 5, 9 and -1.5 reach outside the block, and the grid still holds
            // exactly 256 cells.
            decal.addSplash(GREEN, random, n % 2 == 0 ? -4.0D : 5.0D, n % 3 == 0 ? 9.0D : -1.5D);
        }
        assertEquals(256, decal.getPixels().length());
        assertTrue(paintedCells(decal) > 0);

        EntityBloodSplat empty = spawn(world, 1, 63, 1);
        // One step past each edge of the 0 to 15 range paints nothing.
        int[][] outside = { { -1, 0 }, { 16, 0 }, { 0, -1 }, { 0, 16 } };
        for (int[] cell : outside)
        {
            empty.paintCell(cell[0], cell[1], GREEN, random);
        }
        assertEquals(0, paintedCells(empty));

        // With false, the cell is held back from getPixels until syncPixels; cell (15, 15) is
        // index 15 * 16 + 15 = 255.
        empty.paintCell(15, 15, GREEN, random, false);
        assertEquals(0, paintedCells(empty));
        empty.syncPixels();
        assertEquals(1, paintedCells(empty));
        assertTrue(empty.getPixels().charAt(255) != '0');

        // With its block gone, the decal ignores further painting, so the count stays 1.
        world.func_147449_b(1, 63, 1, Blocks.field_150350_a);
        empty.paintCell(0, 0, GREEN, random);
        assertEquals(1, paintedCells(empty));
    }
}
