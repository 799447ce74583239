// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.metadata;
import org.bukkit.plugin.*;
public class FixedMetadataValue implements MetadataValue {
  public FixedMetadataValue(Plugin owningPlugin, Object value) {}
}
