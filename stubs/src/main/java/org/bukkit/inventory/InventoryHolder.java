// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory;
public interface InventoryHolder {}
