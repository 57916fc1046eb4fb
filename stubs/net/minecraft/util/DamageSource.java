// Stand-in for Minecraft's DamageSource: what hit the entity and who is responsible.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource
{
    private final Entity direct;
    private final Entity responsible;

    public DamageSource(Entity direct, Entity responsible)
    {
        this.direct = direct;
        this.responsible = responsible;
    }

    /** getSourceOfDamage: the direct source, an arrow say. */
    public Entity func_76364_f()
    {
        return direct;
    }

    /** getEntity: who is responsible, the shooter. */
    public Entity func_76346_g()
    {
        return responsible;
    }
}
