// Stand-in for Minecraft's Tessellator: in place of a screen, it keeps the vertices that the last draw sent.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator
{
    /** instance. */
    public static Tessellator field_78398_a = new Tessellator();

    /** Host: each vertex of the last draw as x, y, z, red, green, blue, alpha, brightness. */
    public final List<double[]> drawn = new ArrayList<double[]>();

    private final List<double[]> pending = new ArrayList<double[]>();
    private float red, green, blue, alpha;
    private int brightness;

    /** startDrawingQuads. */
    public void func_78382_b()
    {
        pending.clear();
    }

    /** setNormal: no lighting is computed here, so nothing reads it. */
    public void func_78375_b(float x, float y, float z)
    {
    }

    /** setBrightness. */
    public void func_78380_c(int brightness)
    {
        this.brightness = brightness;
    }

    /** setColorRGBA_F. */
    public void func_78369_a(float red, float green, float blue, float alpha)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** addVertex. */
    public void func_78377_a(double x, double y, double z)
    {
        pending.add(new double[] { x, y, z, red, green, blue, alpha, brightness });
    }

    /** draw: returns the number of vertices sent. */
    public int func_78381_a()
    {
        drawn.clear();
        drawn.addAll(pending);
        pending.clear();
        return drawn.size();
    }
}
