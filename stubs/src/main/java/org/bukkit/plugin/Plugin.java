// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.plugin;
public interface Plugin {
  String getName();
}
