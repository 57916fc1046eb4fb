// Stand-in for Minecraft's Block: a material and the bounds of its shape within the block space.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block
{
    private final Material material;
    private double minX, minY, minZ, maxX = 1.0D, maxY = 1.0D, maxZ = 1.0D;

    public Block(Material material)
    {
        this.material = material;
    }

    /** getMaterial. */
    public Material func_149688_o()
    {
        return material;
    }

    /** setBlockBoundsBasedOnState: no shape here depends on state, so the bounds stay as set. */
    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
    }

    /** getCollisionBoundingBoxFromPool: the bounds moved to x, y, z; null for air and liquids. */
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        if (!material.func_76220_a())
        {
            return null;
        }
        return AxisAlignedBB.func_72330_a(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
    }

    /** getBlockBoundsMinX. */
    public double func_149704_x()
    {
        return minX;
    }

    /** getBlockBoundsMinY. */
    public double func_149665_z()
    {
        return minY;
    }

    /** getBlockBoundsMinZ. */
    public double func_149706_B()
    {
        return minZ;
    }

    /** getBlockBoundsMaxX. */
    public double func_149753_y()
    {
        return maxX;
    }

    /** getBlockBoundsMaxY. */
    public double func_149669_A()
    {
        return maxY;
    }

    /** getBlockBoundsMaxZ. */
    public double func_149693_C()
    {
        return maxZ;
    }

    /** setBlockBounds. */
    public void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
    {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }
}
