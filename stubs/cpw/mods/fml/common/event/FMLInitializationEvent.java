// Stand-in for Forge Mod Loader's initialization event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent
{
}
