// Stand-in for Forge Mod Loader's pre-initialization event: hands the mod its config file.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent
{
    private final File configFile;

    /** As FML does, the suggested file is <config dir>/<modid>.cfg. */
    public FMLPreInitializationEvent(File configDirectory, String modId)
    {
        this.configFile = new File(configDirectory, modId + ".cfg");
    }

    public File getSuggestedConfigurationFile()
    {
        return configFile;
    }
}
