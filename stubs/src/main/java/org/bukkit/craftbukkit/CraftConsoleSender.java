// Stand-in server (not the real server): the console as a command sender, an operator with every permission.
package org.bukkit.craftbukkit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleSender implements ConsoleCommandSender {
	public void sendMessage(String message) { Console.print(message); }
	public String getName() { return "CONSOLE"; }
	public Server getServer() { return Bukkit.getServer(); }
	public boolean hasPermission(String name) { return true; }
	public boolean isOp() { return true; }
	public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
}
