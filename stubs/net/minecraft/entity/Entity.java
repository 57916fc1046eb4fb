// Stand-in for Minecraft's Entity: position, box, data watcher, life and the save to NBT.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public abstract class Entity
{
    /** worldObj. */
    public World field_70170_p;
    /** posX, posY, posZ. */
    public double field_70165_t, field_70163_u, field_70161_v;
    /** boundingBox. */
    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    /** isDead. */
    public boolean field_70128_L;
    /** noClip. */
    public boolean field_70145_X;
    /** dataWatcher. */
    protected DataWatcher field_70180_af;

    private float width, height;

    public Entity(World world)
    {
        this.field_70170_p = world;
        this.field_70180_af = new DataWatcher();
        this.func_70088_a();
    }

    /** entityInit. */
    protected abstract void func_70088_a();

    /** setSize. */
    protected void func_70105_a(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    /** setPosition: the box is width wide and height high from the feet. */
    public void func_70107_b(double x, double y, double z)
    {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double half = width / 2.0F;
        field_70121_D.field_72340_a = x - half;
        field_70121_D.field_72338_b = y;
        field_70121_D.field_72339_c = z - half;
        field_70121_D.field_72336_d = x + half;
        field_70121_D.field_72337_e = y + height;
        field_70121_D.field_72334_f = z + half;
    }

    /** onUpdate: nothing moves an entity here. */
    public void func_70071_h_()
    {
    }

    /** setDead. */
    public void func_70106_y()
    {
        this.field_70128_L = true;
    }

    /** getCommandSenderName: the class name without "Entity", "Skeleton" for EntitySkeleton. */
    public String func_70005_c_()
    {
        return getClass().getSimpleName().replaceFirst("^Entity", "");
    }

    /** readEntityFromNBT. */
    protected abstract void func_70037_a(NBTTagCompound compound);

    /** writeEntityToNBT. */
    protected abstract void func_70014_b(NBTTagCompound compound);

    /** Host: writeToNBT, the position and then the entity's own data. */
    public void func_70109_d(NBTTagCompound compound)
    {
        compound.func_74778_a("Pos", field_70165_t + " " + field_70163_u + " " + field_70161_v);
        func_70014_b(compound);
    }

    /** Host: readFromNBT, the position and then the entity's own data. */
    public void func_70020_e(NBTTagCompound compound)
    {
        String[] pos = compound.func_74779_i("Pos").split(" ");
        func_70107_b(Double.parseDouble(pos[0]), Double.parseDouble(pos[1]), Double.parseDouble(pos[2]));
        func_70037_a(compound);
    }
}
