// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.plugin.java;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.configuration.file.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.*;
import org.bukkit.plugin.*;
public abstract class JavaPlugin implements Plugin {
  private final CraftServer server = (CraftServer) Bukkit.getServer();
  private final String name = (String) server.description.get("name");
  private final File dataFolder = new File(server.root, "plugins/" + name);
  private final Logger logger = Main.logger("[" + name + "] ");
  private FileConfiguration config;
  public String getName() { return name; }
  public File getDataFolder() { return dataFolder; }
  public Server getServer() { return server; }
  public Logger getLogger() { return logger; }
  public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }
  public FileConfiguration getConfig() {
    if (config != null) return config;
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    InputStream in = getResource("config.yml");
    if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
    return config;
  }
  public void saveDefaultConfig() {
    File f = new File(dataFolder, "config.yml");
    // With no bundled config.yml, Files.copy gets null and throws NullPointerException; Bukkit
    // throws IllegalArgumentException.
    if (!f.exists()) try (InputStream in = getResource("config.yml")) {
      dataFolder.mkdirs();
      Files.copy(in, f.toPath());
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }
  public void onEnable() {}
  public void onDisable() {}
}
