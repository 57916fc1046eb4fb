// Stand-in for Minecraft's NBTTagCompound: named values of a save.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
    private final Map<String, Object> tags = new HashMap<String, Object>();

    /** hasKey. */
    public boolean func_74764_b(String key)
    {
        return tags.containsKey(key);
    }

    /** getInteger: 0 when missing. */
    public int func_74762_e(String key)
    {
        Object value = tags.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** getString: "" when missing. */
    public String func_74779_i(String key)
    {
        Object value = tags.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** setString. */
    public void func_74778_a(String key, String value)
    {
        tags.put(key, value);
    }

    /** setInteger. */
    public void func_74768_a(String key, int value)
    {
        tags.put(key, value);
    }
}
