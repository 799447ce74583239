// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.command;
public interface ConsoleCommandSender extends CommandSender {}
