// Stand-in for Minecraft's World: keeps blocks and loaded entities, answers box and light queries, and ticks.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;

public class World implements IBlockAccess
{
    /** isRemote. */
    public boolean field_72995_K;
    /** loadedEntityList. */
    public List field_72996_f = new ArrayList();

    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
    private long totalWorldTime;

    /** getBlock: air where nothing is set. */
    public Block func_147439_a(int x, int y, int z)
    {
        Block block = blocks.get(Arrays.asList(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    /** Host: setBlock. */
    public boolean func_147449_b(int x, int y, int z, Block block)
    {
        blocks.put(Arrays.asList(x, y, z), block);
        return true;
    }

    /** getEntitiesWithinAABB: the loaded entities of that class whose box intersects. */
    public List func_72872_a(Class entityClass, AxisAlignedBB box)
    {
        List found = new ArrayList();
        for (Object object : field_72996_f)
        {
            if (entityClass.isInstance(object) && ((Entity) object).field_70121_D.func_72326_a(box))
            {
                found.add(object);
            }
        }
        return found;
    }

    /** spawnEntityInWorld. */
    public boolean func_72838_d(Entity entity)
    {
        return field_72996_f.add(entity);
    }

    /** getTotalWorldTime. */
    public long func_82737_E()
    {
        return totalWorldTime;
    }

    /** getSavedLightValue: full sky light where no solid block is above; no block here gives light. */
    public int func_72972_b(EnumSkyBlock type, int x, int y, int z)
    {
        if (type == EnumSkyBlock.Block)
        {
            return 0;
        }
        for (int above = y; above < 256; above++)
        {
            if (func_147439_a(x, above, z).func_149688_o().func_76220_a())
            {
                return 0;
            }
        }
        return 15;
    }

    /** Host: one game tick: the clock advances, every loaded entity updates, then the dead are dropped. */
    public void tick()
    {
        totalWorldTime++;
        for (Object object : new ArrayList(field_72996_f))
        {
            ((Entity) object).func_70071_h_();
        }
        for (int i = field_72996_f.size() - 1; i >= 0; i--)
        {
            if (((Entity) field_72996_f.get(i)).field_70128_L)
            {
                field_72996_f.remove(i);
            }
        }
    }
}
