// Stand-in for CraftBukkit (stubs/): only what Cubed calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.*;
import org.bukkit.entity.*;
public class CraftPlayer extends Player {
  private final EntityPlayer handle;
  public CraftPlayer(String name, boolean op, Location loc) { super(name, op, loc); handle = new EntityPlayer(this); }
  public EntityPlayer getHandle() { return handle; }
}
