// Stand-in for Minecraft's BlockSlab: a lower half slab.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockSlab extends Block
{
    public BlockSlab()
    {
        super(Material.field_151576_e);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
    }
}
