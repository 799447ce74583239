// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.entity;
public enum EntityType {
  DROPPED_ITEM(1), ITEM_FRAME(18), VILLAGER(120), PLAYER(-1);
  private final short typeId;
  EntityType(int typeId) { this.typeId = (short) typeId; }
  public short getTypeId() { return typeId; }
}
