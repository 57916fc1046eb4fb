/*
 * Turns server-side damage into blood decals. For each hurt event it picks one or more colors from
 * the victim's class or name, finds the point of the victim's bounding box nearest the attacker
 * and the floor block under it, and paints several splashes. Splashes are painted on a global grid
 * of 1/16-block pixels. Each pixel is routed to the EntityBloodSplat of the block it falls in,
 * which is reused or spawned once that block's support height is found. paintSplash owns
 * supportCache for one splash and syncs each decal it touched once at the end; breaking a block
 * removes the decals resting on it.
 */
package com.pelrenor.core;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.BlockEvent;

public class BloodEvents
{
    /**
     * The order in which heights are tried around the preferred one: same level, one below, one
     * above, two below, two above.
     */
    private static final int[] SUPPORT_OFFSETS = new int[] { 0, -1, 1, -2, 2 };
    private final Random random = new Random();
    /**
     * Per-splash memo of support heights, keyed by blockKey(x, preferredY, z). It is only non-null
     * while paintSplash runs, so lookups made outside a splash are not cached.
     */
    private Map<Long, Integer> supportCache;

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event)
    {
        EntityLivingBase victim = event.entityLiving;
        World world = victim.field_70170_p;
        // Decals are spawned on the server only; field_72995_K is set on the client world.
        if (!PelreNor.enableBlood || world.field_72995_K)
        {
            return;
        }
        // Zero or negative damage paints nothing. Skeletons, ghasts and any victim whose
        // lowercased name contains "ghast" are excluded.
        if (event.ammount <= 0.0F || victim instanceof EntitySkeleton || victim instanceof EntityGhast)
        {
            return;
        }

        String name = victim.func_70005_c_().toLowerCase();
        if (name.contains("ghast"))
        {
            return;
        }

        int[] colors;
        // The first matching branch wins. Magma cubes get two colors, and every splash is painted
        // once per color, so they receive twice the paint passes.
        if (victim instanceof EntityMagmaCube || name.contains("magma_cube") || name.contains("magmacube"))
        {
            colors = new int[] { 0x282020, 0xF07818 };
        }
        else if (victim instanceof EntityBlaze || name.contains("blaze"))
        {
            colors = new int[] { 0xE6C62F };
        }
        else if (name.contains("creeper"))
        {
            colors = new int[] { 0x45A83A };
        }
        else if (victim instanceof EntitySlime || name.contains("slime"))
        {
            colors = new int[] { 0x3CA52E };
        }
        else if (name.contains("enderman"))
        {
            colors = new int[] { 0xB52BC5 };
        }
        else
        {
            colors = new int[] { 0xB51F25 };
        }

        Entity source = getDamageSource(event, victim);
        double impactX = impactCoordinate(source, victim, true);
        double impactZ = impactCoordinate(source, victim, false);
        int directionX = sourceDirection(source, victim, true);
        int directionZ = sourceDirection(source, victim, false);
        // The 0.001 nudge selects the block under the feet: a minimum Y of 64.0 becomes 63.999,
        // which is block 63.
        int startY = floor(victim.field_70121_D.field_72338_b - 0.001D);
        int impactBlockX = floor(impactX);
        int impactBlockZ = floor(impactZ);
        // Only the impact column is checked here; a missing floor or a liquid there cancels every
        // splash.
        int supportY = findSupportY(world, impactBlockX, impactBlockZ, startY);
        if (supportY < 0)
        {
            return;
        }

        // Damage 6 gives 3 + 1 = 4 splashes, damage 30 reaches the cap of 10, and anything below 4
        // gives 3.
        int splashes = Math.min(10, 3 + (int) Math.floor(event.ammount / 4.0F));
        for (int n = 0; n < splashes; n++)
        {
            for (int color : colors)
            {
                paintSplash(world, supportY, impactX, impactZ, directionX, directionZ, color);
            }
        }
    }

    /**
     * Takes the entity from func_76364_f, falling back to func_76346_g when that is null or is the
     * victim itself. A result equal to the victim becomes null, so self-inflicted damage has no
     * direction.
     */
    private static Entity getDamageSource(LivingHurtEvent event, EntityLivingBase victim)
    {
        if (event.source == null)
        {
            return null;
        }

        Entity source = event.source.func_76364_f();
        if (source == null || source == victim)
        {
            source = event.source.func_76346_g();
        }
        return source == victim ? null : source;
    }

    /**
     * Clamps the source coordinate into the victim's bounding box, so the impact lies on the side
     * facing the source. With a box from 9.7 to 10.3 and a source at 15, the result is 10.3.
     * Without a usable source, the victim's own position is used; the NaN check matters because
     * Math.max and Math.min would pass NaN through.
     */
    private static double impactCoordinate(Entity source, EntityLivingBase victim, boolean xAxis)
    {
        double value = xAxis ? victim.field_70165_t : victim.field_70161_v;
        if (source == null)
        {
            return value;
        }

        double sourceValue = xAxis ? source.field_70165_t : source.field_70161_v;
        if (Double.isNaN(sourceValue) || Double.isInfinite(sourceValue))
        {
            return value;
        }

        double min = xAxis ? victim.field_70121_D.field_72340_a : victim.field_70121_D.field_72339_c;
        double max = xAxis ? victim.field_70121_D.field_72336_d : victim.field_70121_D.field_72334_f;
        return Math.max(min, Math.min(max, sourceValue));
    }

    /**
     * Returns the sign of the source's offset from the victim, with a 0.001 dead zone that treats
     * near-equal positions as 0. paintEdgeSpill uses it to pick the edge facing the source.
     */
    private static int sourceDirection(Entity source, EntityLivingBase victim, boolean xAxis)
    {
        if (source == null)
        {
            return 0;
        }

        double delta = xAxis ? source.field_70165_t - victim.field_70165_t
                : source.field_70161_v - victim.field_70161_v;
        return delta > 0.001D ? 1 : (delta < -0.001D ? -1 : 0);
    }

    private void paintSplash(World world, int preferredY, double impactX, double impactZ, int directionX,
            int directionZ, int color)
    {
        // Coordinates from here on are global pixel units: impactX 10.3 gives floor(164.8) = 164.
        // The center is then jittered by up to 5 pixels each way.
        int basePixelX = (int) Math.floor(impactX * 16.0D);
        int basePixelZ = (int) Math.floor(impactZ * 16.0D);
        int centerX = basePixelX + random.nextInt(11) - 5;
        int centerZ = basePixelZ + random.nextInt(11) - 5;
        // A fresh cache is built for each splash and set back to null at the end.
        supportCache = new HashMap<Long, Integer>();
        Map<Long, EntityBloodSplat> touched = new HashMap<Long, EntityBloodSplat>();
        // The main blob's radii fall between about 1.87 and 3.85 pixels, rotated by an angle up to
        // pi.
        double radiusX = (1.7D + random.nextDouble() * 1.8D) * 1.10D;
        double radiusY = (1.4D + random.nextDouble() * 1.8D) * 1.10D;
        double angle = random.nextDouble() * Math.PI;
        paintGlobalBlob(world, preferredY, centerX, centerZ, radiusX, radiusY, angle, color, random, touched);

        // Adds 4 to 10 smaller lobes within 7 pixels of the center, with radii of 0.35 to 1.6 and
        // 0.35 to 1.35.
        int lobes = 4 + random.nextInt(7);
        for (int i = 0; i < lobes; i++)
        {
            int x = centerX + random.nextInt(15) - 7;
            int z = centerZ + random.nextInt(15) - 7;
            double r = 0.35D + random.nextDouble() * 1.25D;
            paintGlobalBlob(world, preferredY, x, z, r, 0.35D + random.nextDouble() * 1.0D,
                    random.nextDouble() * Math.PI, color, random, touched);
        }

        // Adds 3 to 8 straight trails, each 2 to 8 cells long. Every step after the first has a
        // one in three chance of ending the trail early.
        int trails = 3 + random.nextInt(6);
        for (int i = 0; i < trails; i++)
        {
            double direction = random.nextDouble() * Math.PI * 2.0D;
            int length = 2 + random.nextInt(7);
            for (int step = 0; step < length; step++)
            {
                int x = (int) Math.round(centerX + Math.cos(direction) * step);
                int z = (int) Math.round(centerZ + Math.sin(direction) * step);
                paintGlobalCell(world, preferredY, x, z, color, random, touched);
                if (step > 0 && random.nextInt(3) == 0)
                {
                    break;
                }
            }
        }

        // Adds 3 to 9 single flecks within 7 pixels, each with an even chance of a second cell
        // within 2 pixels of it.
        int flecks = 3 + random.nextInt(7);
        for (int i = 0; i < flecks; i++)
        {
            int x = centerX + random.nextInt(15) - 7;
            int z = centerZ + random.nextInt(15) - 7;
            paintGlobalCell(world, preferredY, x, z, color, random, touched);
            if (random.nextBoolean())
            {
                paintGlobalCell(world, preferredY, x + random.nextInt(5) - 2, z + random.nextInt(5) - 2, color, random,
                        touched);
            }
        }

        // Adds 1 to 3 drops thrown 2 to 9 pixels from the center in a random direction.
        int spray = 1 + random.nextInt(3);
        for (int i = 0; i < spray; i++)
        {
            double direction = random.nextDouble() * Math.PI * 2.0D;
            int distance = 2 + random.nextInt(8);
            paintGlobalCell(world, preferredY, (int) Math.round(centerX + Math.cos(direction) * distance),
                    (int) Math.round(centerZ + Math.sin(direction) * distance), color, random, touched);
        }

        paintEdgeSpill(world, preferredY, impactX, impactZ, directionX, directionZ, color, random, touched);

        // Each touched decal is synced once, after all of this splash's cells are painted on it.
        for (EntityBloodSplat decal : touched.values())
        {
            decal.syncPixels();
        }
        supportCache = null;
    }

    private void paintEdgeSpill(World world, int preferredY, double impactX, double impactZ, int directionX,
            int directionZ, int color, Random random, Map<Long, EntityBloodSplat> touched)
    {
        int blockX = (int) Math.floor(impactX);
        int blockZ = (int) Math.floor(impactZ);
        int pixelX = (int) Math.floor(impactX * 16.0D);
        int pixelZ = (int) Math.floor(impactZ * 16.0D);

        // Spills over the block edge facing the source only when the impact lies in the outer 40%
        // on that side. With direction +1 and impactX 10.7 (local 0.7), 2..4 cells are painted
        // outward from pixel 176, the first past the edge; with direction -1 and impactX 10.3, from
        // pixel 159.
        if (directionX != 0)
        {
            double local = impactX - blockX;
            if ((directionX > 0 && local >= 0.60D) || (directionX < 0 && local <= 0.40D))
            {
                int edge = directionX > 0 ? (blockX + 1) * 16 : blockX * 16 - 1;
                int length = 2 + random.nextInt(3);
                for (int i = 0; i < length; i++)
                {
                    // Step i moves outward along the direction with a jitter of up to 1 pixel,
                    // while the cross axis is jittered by up to 2 pixels around pixelZ.
                    int x = edge + directionX * i + random.nextInt(3) - 1;
                    int z = pixelZ + random.nextInt(5) - 2;
                    paintGlobalCell(world, preferredY, x, z, color, random, touched);
                }
            }
        }

        // The z axis mirrors the x case: the spill runs along z, with x jittered by up to 2 pixels
        // around pixelX.
        if (directionZ != 0)
        {
            double local = impactZ - blockZ;
            if ((directionZ > 0 && local >= 0.60D) || (directionZ < 0 && local <= 0.40D))
            {
                int edge = directionZ > 0 ? (blockZ + 1) * 16 : blockZ * 16 - 1;
                int length = 2 + random.nextInt(3);
                for (int i = 0; i < length; i++)
                {
                    int z = edge + directionZ * i + random.nextInt(3) - 1;
                    int x = pixelX + random.nextInt(5) - 2;
                    paintGlobalCell(world, preferredY, x, z, color, random, touched);
                }
            }
        }
    }

    /**
     * Scans a square of 2 * range + 1 cells around the center; a largest radius of 3.1 gives range
     * 6 and a 13 by 13 scan. Each offset is rotated by the angle and divided by the radii. A cell
     * is painted when its squared normalized distance is within a random 0.38 to 1.36, which makes
     * a ragged edge reaching up to about 1.17 radii.
     */
    private void paintGlobalBlob(World world, int preferredY, int centerX, int centerZ, double radiusX, double radiusY,
            double angle, int color, Random random, Map<Long, EntityBloodSplat> touched)
    {
        int range = (int) Math.ceil(Math.max(radiusX, radiusY) + 2.0D);
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        for (int z = centerZ - range; z <= centerZ + range; z++)
        {
            for (int x = centerX - range; x <= centerX + range; x++)
            {
                double dx = x - centerX;
                double dz = z - centerZ;
                double localX = (dx * cos + dz * sin) / radiusX;
                double localZ = (-dx * sin + dz * cos) / radiusY;
                double edge = 0.38D + random.nextDouble() * 0.98D;
                if (localX * localX + localZ * localZ <= edge)
                {
                    paintGlobalCell(world, preferredY, x, z, color, random, touched);
                }
            }
        }
    }

    private void paintGlobalCell(World world, int preferredY, int pixelX, int pixelZ, int color, Random random,
            Map<Long, EntityBloodSplat> touched)
    {
        // Floor division keeps negative pixels in the right block: pixel -1 gives block -1 and
        // local cell 15, while pixel 164 gives block 10 and local cell 4.
        int blockX = (int) Math.floor(pixelX / 16.0D);
        int blockZ = (int) Math.floor(pixelZ / 16.0D);
        int localX = pixelX - blockX * 16;
        int localZ = pixelZ - blockZ * 16;
        // Support is found per block, so cells that spill onto a neighboring block land at that
        // block's own height.
        int supportY = findSupportNear(world, blockX, blockZ, preferredY);
        if (supportY < 0)
        {
            return;
        }

        EntityBloodSplat decal = getOrCreateDecal(world, blockX, supportY, blockZ, touched);
        if (decal != null)
        {
            decal.paintCell(localX, localZ, color, random, false);
        }
    }

    /**
     * Checks the decals already touched in this splash first. It then queries a thin box from the
     * block's top face up to 0.04 above it and keeps the first live decal whose stored block
     * matches. Otherwise it spawns a new decal; recording it in touched spares later cells the
     * world query.
     */
    private EntityBloodSplat getOrCreateDecal(World world, int bx, int by, int bz, Map<Long, EntityBloodSplat> touched)
    {
        long key = blockKey(bx, by, bz);
        EntityBloodSplat decal = touched.get(key);
        if (decal != null)
        {
            return decal;
        }

        AxisAlignedBB area = AxisAlignedBB.func_72330_a(bx, by + 1.0D, bz, bx + 1.0D, by + 1.04D, bz + 1.0D);
        List<?> decals = world.func_72872_a(EntityBloodSplat.class, area);
        for (Object object : decals)
        {
            EntityBloodSplat candidate = (EntityBloodSplat) object;
            if (candidate.field_70128_L || candidate.getBlockX() != bx || candidate.getBlockY() != by
                    || candidate.getBlockZ() != bz)
            {
                continue;
            }

            decal = candidate;
            break;
        }
        if (decal == null)
        {
            decal = new EntityBloodSplat(world, bx, by, bz);
            world.func_72838_d(decal);
        }
        touched.put(key, decal);
        return decal;
    }

    /**
     * Looks only at the block directly above belowY and returns its height when EntityBloodSplat
     * accepts it as a partial surface. Water or lava there gives -1, as does a belowY outside 0 to
     * 254.
     */
    private int findPartialSurfaceAbove(World world, int x, int z, int belowY)
    {
        if (belowY < 0 || belowY >= 255)
        {
            return -1;
        }

        int y = belowY + 1;
        Material material = world.func_147439_a(x, y, z).func_149688_o();
        if (material == Material.field_151586_h || material == Material.field_151587_i)
        {
            return -1;
        }

        return EntityBloodSplat.isSupportedPartialSurface(world, x, y, z) ? y : -1;
    }

    private int findSupportNear(World world, int x, int z, int preferredY)
    {
        // Because preferredY is fixed for the whole splash, the cache is effectively per column.
        // Failed lookups are cached as -1 too, so they are not repeated.
        long key = blockKey(x, preferredY, z);
        if (supportCache != null && supportCache.containsKey(key))
        {
            return supportCache.get(key);
        }

        // A negative preferredY skips this check, and the offset loop skips negative heights as
        // well.
        if (preferredY >= 0)
        {
            Material preferredMaterial = world.func_147439_a(x, preferredY, z).func_149688_o();
            if (preferredMaterial == Material.field_151586_h || preferredMaterial == Material.field_151587_i)
            {
                if (supportCache != null)
                {
                    supportCache.put(key, -1);
                }
                return -1;
            }
        }

        // A supported partial surface just above the preferred height takes precedence over any
        // full surface.
        int above = findPartialSurfaceAbove(world, x, z, preferredY);
        if (above >= 0)
        {
            if (supportCache != null)
            {
                supportCache.put(key, above);
            }
            return above;
        }

        int result = -1;
        // With preferredY 63, the heights tried are 63, 62, 64, 61 and 65. A liquid, or a partial
        // shape that is not itself supported, ends the search with -1 instead of looking further.
        for (int offset : SUPPORT_OFFSETS)
        {
            int y = preferredY + offset;
            if (y < 0)
            {
                continue;
            }

            Material material = world.func_147439_a(x, y, z).func_149688_o();
            if (material == Material.field_151586_h || material == Material.field_151587_i)
            {
                result = -1;
                break;
            }

            if (EntityBloodSplat.isSupportedSurface(world, x, y, z))
            {
                result = y;
                break;
            }

            if (EntityBloodSplat.hasPartialSupportShape(world, x, y, z))
            {
                result = -1;
                break;
            }
        }

        if (supportCache != null)
        {
            supportCache.put(key, result);
        }
        return result;
    }

    /**
     * Unlike findSupportNear, this searches only downward and tries at most three blocks: startY
     * 63 tries 63, 62 and 61.
     */
    private int findSupportY(World world, int x, int z, int startY)
    {
        if (startY < 0)
        {
            return -1;
        }

        Material startMaterial = world.func_147439_a(x, startY, z).func_149688_o();
        if (startMaterial == Material.field_151586_h || startMaterial == Material.field_151587_i)
        {
            return -1;
        }

        int above = findPartialSurfaceAbove(world, x, z, startY);
        if (above >= 0)
        {
            return above;
        }

        int attempts = 0;
        for (int y = startY; y >= 0 && attempts < 3; y--, attempts++)
        {
            Material material = world.func_147439_a(x, y, z).func_149688_o();
            if (material == Material.field_151586_h || material == Material.field_151587_i)
            {
                return -1;
            }

            if (EntityBloodSplat.isSupportedSurface(world, x, y, z))
            {
                return y;
            }

            if (EntityBloodSplat.hasPartialSupportShape(world, x, y, z))
            {
                return -1;
            }
        }
        return -1;
    }

    private static long blockKey(int x, int y, int z)
    {
        // Packs x into the low 26 bits, z into the next 26 and y into the top 12. Masking keeps
        // the two's-complement low bits, so blockKey(-1, 0, 0) is 67108863. Coordinates that
        // differ by a multiple of 2^26 in x or z, or of 4096 in y, share a key.
        return (x & 67108863L) | ((z & 67108863L) << 26) | ((y & 4095L) << 52);
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event)
    {
        if (event.world.field_72995_K)
        {
            return;
        }

        // Uses the same thin box above the block as getOrCreateDecal. Each decal whose stored
        // block is the broken one is removed with func_70106_y.
        AxisAlignedBB area = AxisAlignedBB.func_72330_a(event.x, event.y + 1.0D, event.z, event.x + 1.0D,
                event.y + 1.04D, event.z + 1.0D);
        List<?> decals = event.world.func_72872_a(EntityBloodSplat.class, area);
        for (Object object : decals)
        {
            EntityBloodSplat decal = (EntityBloodSplat) object;
            if (decal.getBlockX() == event.x && decal.getBlockY() == event.y && decal.getBlockZ() == event.z)
            {
                decal.func_70106_y();
            }
        }
    }

    /**
     * The int cast truncates toward zero, so negative fractions step down by one: -0.5 gives 0 and
     * then -1, while 2.7 gives 2.
     */
    private static int floor(double value)
    {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }
}
