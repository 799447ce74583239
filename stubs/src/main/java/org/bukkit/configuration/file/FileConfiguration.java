// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.configuration.file;
import java.util.*;
public abstract class FileConfiguration {
  Map<String, Object> root = new LinkedHashMap<>();
  private FileConfiguration defaults;
  public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }
  public Object get(String path) {
    Object o = root;
    for (String k : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
    return o == null && defaults != null ? defaults.get(path) : o;
  }
  public boolean contains(String path) { return get(path) != null; }
  public String getString(String path) { Object o = get(path); return o == null ? null : o.toString(); }
  public long getLong(String path) { Object o = get(path); return o instanceof Number ? ((Number) o).longValue() : 0; }
  public List<String> getStringList(String path) {
    List<String> l = new ArrayList<>();
    Object o = get(path);
    // Every non-map entry is kept through toString, nested lists included; Bukkit keeps only
    // strings and primitive wrappers.
    if (o instanceof List) for (Object x : (List<?>) o) if (x != null && !(x instanceof Map)) l.add(x.toString());
    return l;
  }
}
