// Stand-in for Minecraft's BlockCarpet: a carpet, 1/16 of a block high.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockCarpet extends Block
{
    public BlockCarpet()
    {
        super(Material.field_151576_e);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
    }
}
