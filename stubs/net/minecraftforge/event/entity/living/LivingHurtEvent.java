// Stand-in for Forge's LivingHurtEvent, posted when a living entity takes damage.
package net.minecraftforge.event.entity.living;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Forge's extends LivingEvent and is cancelable; this stub is neither.
 */
public class LivingHurtEvent extends Event
{
    public final EntityLivingBase entityLiving;
    public final DamageSource source;
    public float ammount;

    public LivingHurtEvent(EntityLivingBase entity, DamageSource source, float ammount)
    {
        this.entityLiving = entity;
        this.source = source;
        this.ammount = ammount;
    }
}
