// Stand-in for Minecraft's DataWatcher: the values an entity shares from server to client, by id.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher
{
    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

    /** addObject. */
    public void func_75682_a(int id, Object value)
    {
        objects.put(id, value);
    }

    /** updateObject. */
    public void func_75692_b(int id, Object value)
    {
        objects.put(id, value);
    }

    /** getWatchableObjectString. */
    public String func_75681_e(int id)
    {
        return (String) objects.get(id);
    }
}
