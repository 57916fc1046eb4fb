// Stand-in for Minecraft's EntityLivingBase: a living entity, 0.6 wide and 1.8 high, with its hurt time.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity
{
    /** hurtTime: counts down from 10 after a hit while the red flash shows. */
    public int field_70737_aN;

    public EntityLivingBase(World world)
    {
        super(world);
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
    }
}
