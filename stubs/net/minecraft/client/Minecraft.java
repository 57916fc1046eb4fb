// Stand-in for Minecraft's client: the one instance, holding the world the client shows.
package net.minecraft.client;

import net.minecraft.client.multiplayer.WorldClient;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    /** theWorld. */
    public WorldClient field_71441_e;

    /** getMinecraft. */
    public static Minecraft func_71410_x()
    {
        return INSTANCE;
    }
}
