// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.configuration.file;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.*;
public class YamlConfiguration extends FileConfiguration {
  public static YamlConfiguration loadConfiguration(File file) {
    // An unreadable file gives an empty configuration silently here; Bukkit also returns an empty
    // one but logs the failure.
    try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
      return loadConfiguration(r);
    } catch (IOException e) { return new YamlConfiguration(); }
  }
  public static YamlConfiguration loadConfiguration(Reader reader) {
    YamlConfiguration c = new YamlConfiguration();
    Object o = new Yaml().load(reader);
    if (o instanceof Map) c.root = section((Map<?, ?>) o);
    return c;
  }
  private static Map<String, Object> section(Map<?, ?> m) {
    Map<String, Object> r = new LinkedHashMap<>();
    m.forEach((k, v) -> r.put(String.valueOf(k), v instanceof Map ? section((Map<?, ?>) v) : v));
    return r;
  }
}
