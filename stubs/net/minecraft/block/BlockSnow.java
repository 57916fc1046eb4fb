// Stand-in for Minecraft's BlockSnow: one snow layer, 1/8 of a block high, whose collision box is flat at its base.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockSnow extends Block
{
    public BlockSnow()
    {
        super(Material.field_151576_e);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
    }

    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        return AxisAlignedBB.func_72330_a(x, y, z, x + 1.0D, y, z + 1.0D);
    }
}
