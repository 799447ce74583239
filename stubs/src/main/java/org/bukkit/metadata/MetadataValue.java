// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.metadata;
public interface MetadataValue {}
