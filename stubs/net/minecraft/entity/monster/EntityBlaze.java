// Stand-in for Minecraft's EntityBlaze: a living entity.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityBlaze extends EntityLivingBase
{
    public EntityBlaze(World world)
    {
        super(world);
    }
}
