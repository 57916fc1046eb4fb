// Stand-in for Minecraft's BlockStairs: stairs, whose bounds fill the block.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockStairs extends Block
{
    public BlockStairs()
    {
        super(Material.field_151576_e);
    }
}
