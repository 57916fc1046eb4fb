// Stand-in for Minecraft's Material: the kinds of block the mod tells apart.
package net.minecraft.block.material;

public class Material
{
    /** air. */
    public static final Material field_151579_a = new Material(false);
    /** rock. */
    public static final Material field_151576_e = new Material(true);
    /** water. */
    public static final Material field_151586_h = new Material(false);
    /** lava. */
    public static final Material field_151587_i = new Material(false);

    private final boolean solid;

    private Material(boolean solid)
    {
        this.solid = solid;
    }

    /** isSolid. */
    public boolean func_76220_a()
    {
        return solid;
    }
}
