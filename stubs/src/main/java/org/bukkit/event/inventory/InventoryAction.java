// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.inventory;
public enum InventoryAction { PICKUP_ALL, PICKUP_HALF, MOVE_TO_OTHER_INVENTORY, CLONE_STACK, DROP_ONE_SLOT }
