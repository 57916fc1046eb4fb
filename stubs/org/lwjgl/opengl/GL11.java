// Stand-in for LWJGL's GL11 (no GL device here): keeps the enable state of each capability; drawing calls do nothing.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public class GL11
{
    public static final int GL_FRONT_AND_BACK = 0x0408;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_COLOR_MATERIAL = 0x0B57;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_AMBIENT_AND_DIFFUSE = 0x1602;
    public static final int GL_LIGHT0 = 0x4000;
    public static final int GL_LIGHT1 = 0x4001;
    public static final int GL_POLYGON_OFFSET_FILL = 0x8037;

    private static final Set<Long> enabled = new HashSet<Long>();

    /** GL_TEXTURE_2D is kept per texture unit, every other capability once. */
    private static long key(int cap)
    {
        return cap == GL_TEXTURE_2D ? ((long) GL13.activeTexture << 32) | cap : cap;
    }

    public static boolean glIsEnabled(int cap)
    {
        return enabled.contains(key(cap));
    }

    /**
     * Any int is accepted; GL flags an unknown capability as GL_INVALID_ENUM.
     */
    public static void glEnable(int cap)
    {
        enabled.add(key(cap));
    }

    public static void glDisable(int cap)
    {
        enabled.remove(key(cap));
    }

    public static void glPushMatrix()
    {
    }

    public static void glPopMatrix()
    {
    }

    public static void glTranslated(double x, double y, double z)
    {
    }

    public static void glColorMaterial(int face, int mode)
    {
    }

    public static void glBlendFunc(int sfactor, int dfactor)
    {
    }

    public static void glPolygonOffset(float factor, float units)
    {
    }

    public static void glDepthMask(boolean flag)
    {
    }

    /**
     * The color is dropped; GL keeps it as the current vertex color.
     */
    public static void glColor4f(float red, float green, float blue, float alpha)
    {
    }
}
