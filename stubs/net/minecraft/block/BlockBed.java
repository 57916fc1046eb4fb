// Stand-in for Minecraft's BlockBed: a bed, 9/16 of a block high.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockBed extends Block
{
    public BlockBed()
    {
        super(Material.field_151576_e);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.5625F, 1.0F);
    }
}
