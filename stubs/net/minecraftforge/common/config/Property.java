// Stand-in for Forge's config Property: one value of a Configuration, with its comment.
package net.minecraftforge.common.config;

public class Property
{
    String value;
    String comment;

    Property(String value)
    {
        this.value = value;
    }

    public boolean getBoolean(boolean defaultValue)
    {
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
        {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }
}
