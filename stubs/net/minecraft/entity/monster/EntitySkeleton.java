// Stand-in for Minecraft's EntitySkeleton: a living entity.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySkeleton extends EntityLivingBase
{
    public EntitySkeleton(World world)
    {
        super(world);
    }
}
