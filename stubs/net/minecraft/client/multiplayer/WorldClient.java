// Stand-in for Minecraft's client world; here one world serves both sides.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World
{
}
