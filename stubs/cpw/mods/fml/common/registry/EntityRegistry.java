// Stand-in for Forge Mod Loader's EntityRegistry: records each mod entity where the host can read it.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

public class EntityRegistry
{
    /** Host: one row per registration, in the order of registerModEntity's parameters. */
    public static final List<Object[]> registrations = new ArrayList<Object[]>();

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        registrations.add(new Object[] { entityClass, entityName, id, mod, trackingRange, updateFrequency,
                sendsVelocityUpdates });
    }
}
