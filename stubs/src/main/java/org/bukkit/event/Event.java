// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event;
public abstract class Event {
  public abstract HandlerList getHandlers();
}
