// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.command;
public interface CommandSender {
  void sendMessage(String message);
  String getName();
  boolean hasPermission(String name);
  boolean isOp();
}
