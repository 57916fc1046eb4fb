/*
 * Keeps a 16x16 blood decal as a string of 256 base-36 digits and paints it cell by cell. The
 * splash and cell methods choose which cells to paint, paintBlob fills rotated, noisy ellipses,
 * and paint folds a colour category and an intensity into one digit by rebuilding the whole
 * string. After painting, the string is written to watcher slot 20, and getPixels and saving read
 * it back from there. Static surface checks decide whether the block one below the decal's
 * position is a full cube or a bed, snow layer or carpet covering the whole footprint. Each tick
 * removes the decal when that check fails or its age passes 24000.
 */
package com.pelrenor.core;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBed;
import net.minecraft.block.BlockCarpet;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockWall;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * Floor-level blood decal entity.
 *
 * The decal is a 16x16 grid of cells stored as a 256-character string and
 * synchronized from server to client through the entity data watcher. The
 * decal only survives on supported surfaces (full blocks, beds, snow layers
 * and carpets).
 */
public class EntityBloodSplat extends Entity
{
    /** Slightly above the surface avoids z-fighting without being noticeable. */
    public static final double SURFACE_OFFSET = 0.002D;

    /** Datawatcher id for the 256-character pixel payload. */
    private static final int PIXEL_DATA = 20;

    /** Colour categories; each cell encodes category * 4 + intensity (1..3). */
    private static final int RED = 1, GREEN = 2, BLUE = 3;
    /**
     * Categories run 1..6 and intensities 1..3, so codes run from 5 to 6*4+3 = 27, which still
     * fits in a single base-36 digit.
     */
    private static final int BRIGHT = 4, BLACK = 5, FLASH = 6;

    /** One base-36 digit per cell of the 16x16 grid; '0' is an empty cell. */
    private String pixels = emptyPixels();

    /** Longevity tracking to prevent unbounded accumulation. */
    private int age;

    public EntityBloodSplat(World world)
    {
        super(world);
        this.field_70145_X = true;
        this.func_70105_a(1.0F, 0.025F);
    }

    /** The decal stays two thousandths of a block above the positioned block surface. */
    public EntityBloodSplat(World world, int x, int y, int z)
    {
        this(world);
        // Centres the decal on the block and lifts it one block plus the offset, so getBlockY
        // finds the block again: y=64 gives posY 65.002, and floor(65.002 - 1) = 64.
        this.func_70107_b(x + 0.5D, y + 1.0D + SURFACE_OFFSET, z + 0.5D);
    }

    @Override
    protected void func_70088_a()
    {
        // The watcher slot starts as an all-'0' grid, so readers see an empty decal before the
        // first sync.
        this.field_70180_af.func_75682_a(PIXEL_DATA, emptyPixels());
    }

    /** Paint a compact splash at a random spot near the middle of the decal grid. */
    public void addSplash(int color, Random random)
    {
        // Centres fall in 4..11, which keeps the main blob at least four cells from every edge.
        int x = 4 + random.nextInt(8);
        int y = 4 + random.nextInt(8);
        paintSplash(color, random, x, y, false);
    }

    /** Paint a messy splash near a normalised horizontal hit point. */
    public void addSplash(int color, Random random, double hitX, double hitZ)
    {
        // Hit fractions scale to cells and are clamped: 0.5 gives floor(8.0) = 8, and 1.0 gives
        // 16, which clamps to 15. The random -5..+5 jitter is clamped too, so 14+5 = 19 becomes
        // 15.
        int centreX = clamp((int) Math.floor(clamp01(hitX) * 16D));
        int centreY = clamp((int) Math.floor(clamp01(hitZ) * 16D));
        paintSplash(color, random, clamp(centreX + random.nextInt(11) - 5), clamp(centreY + random.nextInt(11) - 5), true);
    }

    /** Paints a single cell and syncs the result. */
    public void paintCell(int x, int y, int color, Random random)
    {
        paintCell(x, y, color, random, true);
    }

    public void paintCell(int x, int y, int color, Random random, boolean sync)
    {
        // Out-of-grid cells are ignored silently, and nothing is painted while the block below
        // isn't a supported surface.
        if (x < 0 || x > 15 || y < 0 || y > 15) return;
        if (!isSupportedSurface(this.field_70170_p, this.getBlockX(), this.getBlockY(), this.getBlockZ())) return;

        paint(x, y, colorCategory(color), random);
        // Passing false lets a caller paint many cells and then publish them once through
        // syncPixels.
        if (sync) this.field_70180_af.func_75692_b(PIXEL_DATA, this.pixels);
    }

    /** Pushes the current pixel grid to the datawatcher as one update. */
    public void syncPixels()
    {
        this.field_70180_af.func_75692_b(PIXEL_DATA, this.pixels);
    }

    /**
     * Paint a splash around the given cell: a main blob, smaller satellite blobs,
     * radiating arms and scattered droplets. A messy splash spreads wider and also
     * throws a few distant spray droplets.
     */
    private void paintSplash(int color, Random random, int x, int y, boolean messy)
    {
        int category = colorCategory(color);
        // The radii come out as 1.87..3.85 and 1.54..3.52 cells. An angle in 0..π covers every
        // orientation because an ellipse looks the same after a half turn.
        double majorRx = (1.7D + random.nextDouble() * 1.8D) * 1.1D;
        double majorRy = (1.4D + random.nextDouble() * 1.8D) * 1.1D;
        double angle = random.nextDouble() * Math.PI;
        paintBlob(x, y, majorRx, majorRy, angle, category, random);

        if (messy)
        {
            // Messy splashes scatter 4..10 small blobs up to 7 cells away, clamped onto the grid.
            int satellites = 4 + random.nextInt(7);
            for (int i = 0; i < satellites; i++)
            {
                int sx = clamp(x + random.nextInt(15) - 7);
                int sy = clamp(y + random.nextInt(15) - 7);
                double radius = 0.35D + random.nextDouble() * 1.25D;
                paintBlob(sx, sy, radius, 0.35D + random.nextDouble() * 1.0D,
                        random.nextDouble() * Math.PI, category, random);
            }

            // Arms have irregular length and randomly skip cells or stop early.
            int arms = 3 + random.nextInt(6);
            for (int i = 0; i < arms; i++)
            {
                double armAngle = random.nextDouble() * Math.PI * 2D;
                int length = 2 + random.nextInt(7);
                for (int d = 0; d < length; d++)
                {
                    // Step d=0 is the centre cell. An arm stops at the grid edge, paints each cell
                    // with a 2-in-3 chance, and after its first step has a 1-in-3 chance of
                    // stopping at every step.
                    int px = (int) Math.round(x + Math.cos(armAngle) * d);
                    int py = (int) Math.round(y + Math.sin(armAngle) * d);
                    if (px < 0 || px > 15 || py < 0 || py > 15) break;
                    if (random.nextInt(3) != 0) paint(px, py, category, random);
                    if (d > 0 && random.nextInt(3) == 0) break;
                }
            }

            // The 3..9 droplets land within 7 cells, and each has an even chance of a second cell
            // within 2 of it.
            int droplets = 3 + random.nextInt(7);
            for (int i = 0; i < droplets; i++)
            {
                int dx = clamp(x + random.nextInt(15) - 7);
                int dy = clamp(y + random.nextInt(15) - 7);
                paint(dx, dy, category, random);
                if (random.nextBoolean()) paint(clamp(dx + random.nextInt(5) - 2),
                                               clamp(dy + random.nextInt(5) - 2), category, random);
            }
            // The 1..3 spray drops land 2..9 cells out. Drops that land off the grid are skipped
            // rather than clamped, so they never pile up along the edge.
            int launched = 1 + random.nextInt(3);
            for (int i = 0; i < launched; i++)
            {
                double launchAngle = random.nextDouble() * Math.PI * 2D;
                int distance = 2 + random.nextInt(8);
                int px = (int) Math.round(x + Math.cos(launchAngle) * distance);
                int py = (int) Math.round(y + Math.sin(launchAngle) * distance);
                if (px >= 0 && px <= 15 && py >= 0 && py <= 15) paint(px, py, category, random);
            }
        }
        else
        {
            // A compact splash uses 3..8 satellites within 6 cells and with slightly larger
            // minimum radii.
            int satellites = 3 + random.nextInt(6);
            for (int i = 0; i < satellites; i++)
            {
                int sx = clamp(x + random.nextInt(13) - 6);
                int sy = clamp(y + random.nextInt(13) - 6);
                double radius = 0.45D + random.nextDouble() * 1.25D;
                paintBlob(sx, sy, radius, 0.45D + random.nextDouble() * 0.9D,
                        random.nextDouble() * Math.PI, category, random);
            }
            // The 2..6 arms are 1..5 cells long, paint every in-grid cell, and have a 1-in-4
            // chance of stopping after each step beyond the first.
            int arms = 2 + random.nextInt(5);
            for (int i = 0; i < arms; i++)
            {
                double armAngle = random.nextDouble() * Math.PI * 2D;
                int length = 1 + random.nextInt(5);
                for (int d = 0; d < length; d++)
                {
                    int px = (int) Math.round(x + Math.cos(armAngle) * d);
                    int py = (int) Math.round(y + Math.sin(armAngle) * d);
                    if (px < 0 || px > 15 || py < 0 || py > 15) break;
                    paint(px, py, category, random);
                    if (d > 0 && random.nextInt(4) == 0) break;
                }
            }
            // The 2..6 droplets land within 5 cells, with an optional neighbour within 1.
            int droplets = 2 + random.nextInt(5);
            for (int i = 0; i < droplets; i++)
            {
                int dx = clamp(x + random.nextInt(11) - 5);
                int dy = clamp(y + random.nextInt(11) - 5);
                paint(dx, dy, category, random);
                if (random.nextBoolean()) paint(clamp(dx + random.nextInt(3) - 1),
                                               clamp(dy + random.nextInt(3) - 1), category, random);
            }
        }

        // The whole splash is published as one watcher update instead of one update per cell.
        this.field_70180_af.func_75692_b(PIXEL_DATA, this.pixels);
    }

    private void paintBlob(int centreX, int centreY, double radiusX, double radiusY,
            double angle, int category, Random random)
    {
        // The scan window is the larger radius plus 2, rounded up and clipped to 0..15. For
        // example, radii 3.0 and 2.0 centred at x=2 scan x 0..7.
        int extent = (int) Math.ceil(Math.max(radiusX, radiusY) + 2D);
        double sine = Math.sin(angle), cosine = Math.cos(angle);
        for (int y = Math.max(0, centreY - extent); y <= Math.min(15, centreY + extent); y++)
            for (int x = Math.max(0, centreX - extent); x <= Math.min(15, centreX + extent); x++)
            {
                double dx = x - centreX, dy = y - centreY;
                // Rotates the cell offset into the ellipse's frame and divides by the radii, so a
                // sum of squares of 1 marks the ellipse edge.
                double rotatedX = (dx * cosine + dy * sine) / radiusX;
                double rotatedY = (-dx * sine + dy * cosine) / radiusY;
                // A random threshold per cell gives an irregular boundary instead of a rigid ellipse.
                double noise = 0.38D + random.nextDouble() * 0.98D;
                if (rotatedX * rotatedX + rotatedY * rotatedY <= noise) paint(x, y, category, random);
            }
    }

    private void paint(int x, int y, int category, Random random)
    {
        // Copies all 256 characters on every call, so painting cost grows with the number of cells
        // touched.
        char[] data = this.pixels.toCharArray();
        int index = y * 16 + x;
        int old = Character.digit(data[index], 36), value = 1 + random.nextInt(3);
        // An empty cell, or any cell on a 1-in-4 chance, takes the new category at a random
        // intensity of 1..3. Otherwise a cell of the same category gains one intensity, capped at
        // 3, so red 2 (code 6) becomes code 7. A cell of a different category stays unchanged.
        if (old == 0 || random.nextInt(4) == 0) data[index] = Character.forDigit(category * 4 + value, 36);
        else if (old / 4 == category) data[index] = Character.forDigit(category * 4 + Math.min(3, old % 4 + 1), 36);
        this.pixels = new String(data);
    }

    private static int clamp(int value) { return Math.max(0, Math.min(15, value)); }
    private static double clamp01(double value) { return value < 0D ? 0D : value > 1D ? 1D : value; }

    /** Map an RGB colour to one of the decal colour categories. */
    private static int colorCategory(int color)
    {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        // The order of tests matters. Dark colours win first, so (60,0,0) is BLACK. FLASH is
        // tested before BRIGHT, so (255,140,50) is FLASH while (200,200,50) is BRIGHT. Grey
        // (100,100,100) falls through to RED.
        if (r < 80 && g < 80 && b < 80) return BLACK;
        if (r > 210 && g < 150 && b < 100) return FLASH;
        if (r > 180 && g > 160 && b < 100) return BRIGHT;
        if (g > r) return GREEN;
        if (b > r) return BLUE;
        return RED;
    }

    private static String emptyPixels()
    {
        StringBuilder builder = new StringBuilder(256);
        for (int i = 0; i < 256; i++) builder.append('0');
        return builder.toString();
    }

    public String getPixels()
    {
        // Reads the watcher value rather than the pixels field, so it returns whatever was last
        // published or synchronized.
        return this.field_70180_af.func_75681_e(PIXEL_DATA);
    }

    /** Coordinates of the block the decal rests on. */
    public int getBlockX()
    {
        return (int)Math.floor(this.field_70165_t);
    }

    public int getBlockY()
    {
        // posY sits one block plus the offset above the supporting block, so subtracting 1 and
        // flooring lands back on that block.
        return (int)Math.floor(this.field_70163_u - 1.0D);
    }

    public int getBlockZ()
    {
        return (int)Math.floor(this.field_70161_v);
    }

    /**
     * The visible top-face height of a supported floor block, or -1 when it is not
     * a supported surface.
     */
    public static double getSurfaceHeight(World world, int x, int y, int z)
    {
        if (world == null) return -1.0D;

        Block block = world.func_147439_a(x, y, z);
        if (block == null) return -1.0D;

        // For beds, snow and carpets, the height must lie in (0, 1.001], and the other reported
        // bounds must sit at 0 or 1 within 0.001. Anything that doesn't cover the whole footprint
        // returns -1.
        if (isSupportedPartialBlockType(block))
        {
            block.func_149719_a(world, x, y, z);
            double height = block.func_149669_A();
            if (height <= 0.0D || height > 1.001D) return -1.0D;
            if (Math.abs(block.func_149704_x()) >= 0.001D || Math.abs(block.func_149665_z()) >= 0.001D
                    || Math.abs(block.func_149706_B()) >= 0.001D
                    || Math.abs(block.func_149753_y() - 1.0D) >= 0.001D
                    || Math.abs(block.func_149693_C() - 1.0D) >= 0.001D) return -1.0D;

            AxisAlignedBB box = block.func_149668_a(world, x, y, z);
            // A non-null box must span the full x and z footprint from the block's base, with its
            // top between y and y+1. A null box skips this test, so the bounds alone decide.
            if (box != null)
            {
                boolean horizontalMatch = Math.abs(box.field_72340_a - x) < 0.001D
                        && Math.abs(box.field_72338_b - y) < 0.001D
                        && Math.abs(box.field_72339_c - z) < 0.001D
                        && Math.abs(box.field_72336_d - (x + 1.0D)) < 0.001D
                        && Math.abs(box.field_72334_f - (z + 1.0D)) < 0.001D;
                if (!horizontalMatch || box.field_72337_e < y - 0.001D || box.field_72337_e > y + 1.001D) return -1.0D;
            }
            return height;
        }

        // Any other block counts only as a full cube with height 1.0.
        return isFullBlockSurface(world, x, y, z) ? 1.0D : -1.0D;
    }

    /**
     * The blood system's shared support policy: full blocks, and beds, snow layers and
     * carpets that cover the whole block footprint.
     */
    public static boolean isSupportedSurface(World world, int x, int y, int z)
    {
        // Heights of 0 or less are already turned into -1, so a supported surface always has a
        // positive height.
        return getSurfaceHeight(world, x, y, z) >= 0.0D;
    }

    public static boolean isSupportedPartialSurface(World world, int x, int y, int z)
    {
        if (world == null) return false;
        // True only for a bed, snow layer or carpet that also passes the footprint checks. A null
        // world gives false.
        return isSupportedPartialBlockType(world.func_147439_a(x, y, z)) && getSurfaceHeight(world, x, y, z) >= 0.0D;
    }

    public static boolean isFullBlockSurface(World world, int x, int y, int z)
    {
        // Needs a non-null world, because unlike getSurfaceHeight this method has no guard. The
        // listed partial types are excluded even when their box is a whole cube, and the box must
        // match the unit cell within 0.001 on all six sides.
        Block block = world.func_147439_a(x, y, z);
        if (!block.func_149688_o().func_76220_a() || isPartialBlockType(block)) return false;
        block.func_149719_a(world, x, y, z);
        AxisAlignedBB box = block.func_149668_a(world, x, y, z);
        if (box == null) return false;
        return Math.abs(box.field_72340_a - x) < 0.001D && Math.abs(box.field_72338_b - y) < 0.001D
                && Math.abs(box.field_72339_c - z) < 0.001D && Math.abs(box.field_72336_d - (x + 1.0D)) < 0.001D
                && Math.abs(box.field_72337_e - (y + 1.0D)) < 0.001D
                && Math.abs(box.field_72334_f - (z + 1.0D)) < 0.001D;
    }

    public static boolean hasPartialSupportShape(World world, int x, int y, int z)
    {
        Block block = world.func_147439_a(x, y, z);
        // Listed partial types always count. Any other block counts whenever it has a non-null
        // box, full cubes included.
        if (isPartialBlockType(block)) return true;
        block.func_149719_a(world, x, y, z);
        return block.func_149668_a(world, x, y, z) != null;
    }

    private static boolean isSupportedPartialBlockType(Block block)
    {
        return block instanceof BlockBed
                || block instanceof BlockSnow
                || block instanceof BlockCarpet;
    }

    private static boolean isPartialBlockType(Block block)
    {
        // A superset of the supported types that adds fences, fence gates, walls, stairs and
        // slabs.
        return isSupportedPartialBlockType(block) || block instanceof BlockFence
                || block instanceof BlockFenceGate || block instanceof BlockWall
                || block instanceof BlockStairs || block instanceof BlockSlab;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Remove the decal once the block beneath it no longer supports it.
        if (!isSupportedSurface(this.field_70170_p, this.getBlockX(), this.getBlockY(), this.getBlockZ()))
        {
            if (!this.field_70170_p.field_72995_K)
            {
                this.func_70106_y();
            }
            return;
        }

        if (!this.field_70170_p.field_72995_K)
        {
            // Age advances only where field_72995_K is false and is saved with the entity, so the
            // limit spans reloads; removal happens once age reaches 24001.
            this.age++;
            // Lifetime of 24000 ticks (~20 min).
            if (this.age > 24000) this.func_70106_y();
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        // Decals saved with a non-zero "Face" value are discarded.
        if (compound.func_74764_b("Face") && compound.func_74762_e("Face") != 0)
        {
            this.func_70106_y();
            return;
        }

        this.pixels = compound.func_74779_i("Pixels");
        // Any stored grid whose length isn't 256 is replaced with an empty grid before it is
        // published.
        if (this.pixels.length() != 256) this.pixels = emptyPixels();
        this.age = compound.func_74762_e("Age");
        // Publishes the loaded grid so the watcher, and therefore getPixels and saving, match the
        // loaded state.
        this.field_70180_af.func_75692_b(PIXEL_DATA, this.pixels);
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        // Saves the watcher copy through getPixels rather than the local field.
        compound.func_74778_a("Pixels", this.getPixels());
        compound.func_74768_a("Age", this.age);
    }

}
