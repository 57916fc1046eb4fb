// Stand-in for Minecraft's BlockFenceGate: a fence gate, which collides 1.5 blocks high.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockFenceGate extends Block
{
    public BlockFenceGate()
    {
        super(Material.field_151576_e);
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.5F, 1.0F);
    }
}
