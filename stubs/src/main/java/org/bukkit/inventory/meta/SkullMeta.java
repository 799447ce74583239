// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory.meta;
import com.mojang.authlib.*;
public class SkullMeta extends ItemMeta {
  private GameProfile profile;
}
