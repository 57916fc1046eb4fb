// Stand-in for Forge's Configuration: reads and writes a config file of categories, keys, values and comments.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file holds one block a category, each entry as "B:key=value" under its "# comment":
 * <pre>
 * general {
 *     # comment
 *     B:key=true
 * }
 * </pre>
 */
public class Configuration
{
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private boolean changed;

    /**
     * Unlike Forge's, whose constructor loads the file itself, this one reads nothing until load
     * is called.
     */
    public Configuration(File file)
    {
        this.file = file;
    }

    public void load()
    {
        if (!file.exists())
        {
            // A missing file is left uncreated here, where Forge's load creates an empty one.
            return;
        }
        try
        {
            Map<String, Property> category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            {
                line = line.trim();
                if (line.endsWith("{"))
                {
                    category = category(line.substring(0, line.length() - 1).trim());
                }
                else if (line.equals("}"))
                {
                    category = null;
                }
                else if (category != null && !line.startsWith("#") && line.indexOf('=') > 0)
                {
                    // The type prefix "B:" before the key is dropped.
                    String key = line.substring(line.indexOf(':') + 1, line.indexOf('='));
                    category.put(key.trim(), new Property(line.substring(line.indexOf('=') + 1).trim()));
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    public Property get(String category, String key, boolean defaultValue, String comment)
    {
        Property property = category(category).get(key);
        if (property == null)
        {
            property = new Property(Boolean.toString(defaultValue));
            category(category).put(key, property);
            changed = true;
        }
        property.comment = comment;
        return property;
    }

    public boolean hasChanged()
    {
        return changed;
    }

    public void save()
    {
        List<String> lines = new ArrayList<String>();
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet())
        {
            lines.add(category.getKey() + " {");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet())
            {
                if (entry.getValue().comment != null)
                {
                    lines.add("    # " + entry.getValue().comment);
                }
                // Every entry is written with the boolean prefix B: because this stub keeps no
                // type; Forge writes each property's own type.
                lines.add("    B:" + entry.getKey() + "=" + entry.getValue().value);
            }
            lines.add("}");
            lines.add("");
        }
        try
        {
            if (file.getParentFile() != null)
            {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            changed = false;
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }

    private Map<String, Property> category(String name)
    {
        Map<String, Property> category = categories.get(name);
        if (category == null)
        {
            category = new LinkedHashMap<String, Property>();
            categories.put(name, category);
        }
        return category;
    }
}
