// Stand-in for Minecraft's IBlockAccess: read access to blocks, which World gives.
package net.minecraft.world;

public interface IBlockAccess
{
}
