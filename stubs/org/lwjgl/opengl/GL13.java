// Stand-in for LWJGL's GL13 (no GL device here): the texture units and the active one.
package org.lwjgl.opengl;

public class GL13
{
    public static final int GL_TEXTURE0 = 0x84C0;
    public static final int GL_TEXTURE1 = 0x84C1;

    static int activeTexture = GL_TEXTURE0;

    public static void glActiveTexture(int texture)
    {
        activeTexture = texture;
    }
}
