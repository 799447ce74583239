// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event;
public interface Cancellable {
  boolean isCancelled();
  void setCancelled(boolean cancel);
}
