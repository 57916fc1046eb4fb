// Stand-in for Minecraft's Blocks: the block of empty space.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks
{
    /** air. */
    public static final Block field_150350_a = new Block(Material.field_151579_a);
}
