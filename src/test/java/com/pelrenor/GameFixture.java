package com.pelrenor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.pelrenor.core.EntityBloodSplat;

/**
 * What the tests read of decals, and the config file they write.
 */
public final class GameFixture
{
    /** The colour categories of every painted cell. */
    public static Set<Integer> categories(List<EntityBloodSplat> decals)
    {
        Set<Integer> categories = new HashSet<Integer>();
        for (EntityBloodSplat decal : decals)
        {
            for (char cell : decal.getPixels().toCharArray())
            {
                if (cell != '0')
                {
                    categories.add(Character.digit(cell, 36) / 4);
                }
            }
        }
        return categories;
    }

    public static int paintedCells(EntityBloodSplat decal)
    {
        return decal.getPixels().replace("0", "").length();
    }

    /** Writes the config file with the given entries in its general category. */
    public static void writeConfig(File configDirectory, String entries) throws IOException
    {
        Files.write(new File(configDirectory, "pelrenor.cfg").toPath(),
                ("general {\n" + entries + "\n}\n").getBytes(StandardCharsets.UTF_8));
    }
}
