// Stand-in for Minecraft's OpenGlHelper: the texture units and how to select one.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper
{
    /** defaultTexUnit. */
    public static int field_77478_a = GL13.GL_TEXTURE0;
    /** lightmapTexUnit. */
    public static int field_77476_b = GL13.GL_TEXTURE1;

    /** setActiveTexture. */
    public static void func_77473_a(int texture)
    {
        GL13.glActiveTexture(texture);
    }
}
