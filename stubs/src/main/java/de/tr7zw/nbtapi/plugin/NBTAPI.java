// Stand-in for NBTAPI (not the real plug-in): the plug-in class, which does nothing; the server only
// has to list it as installed and enabled.
package de.tr7zw.nbtapi.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class NBTAPI extends JavaPlugin {
}
