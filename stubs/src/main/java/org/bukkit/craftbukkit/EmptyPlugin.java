// Stand-in server (not the real server): an installed plug-in with no behaviour, for plug-ins that the code only
// looks up by name (BetterProfiles).
package org.bukkit.craftbukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class EmptyPlugin extends JavaPlugin {
}
