// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.plugin;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.event.*;
public class PluginManager {
  private final List<Object[]> handlers = new CopyOnWriteArrayList<>();
  public void registerEvents(Listener listener, Plugin plugin) {
    // Only methods declared on the listener's own class; Bukkit also picks up inherited public
    // handlers.
    for (Method m : listener.getClass().getDeclaredMethods()) {
      EventHandler h = m.getAnnotation(EventHandler.class);
      if (h == null || m.isBridge() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
      m.setAccessible(true);
      handlers.add(new Object[] {listener, m, h});
    }
    handlers.sort(Comparator.comparingInt(o -> ((EventHandler) o[2]).priority().ordinal()));
  }
  public synchronized void callEvent(Event event) {
    for (Object[] o : handlers) {
      Method m = (Method) o[1];
      if (!m.getParameterTypes()[0].isInstance(event) || ((EventHandler) o[2]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
      try {
        m.invoke(o[0], event);
      } catch (InvocationTargetException | IllegalAccessException e) {
        Throwable c = e.getCause() != null ? e.getCause() : e;
        Main.print("Could not pass event " + event.getClass().getSimpleName() + ": " + c);
        c.printStackTrace();
      }
    }
  }
}
