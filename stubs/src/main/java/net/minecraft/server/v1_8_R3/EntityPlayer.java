// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import org.bukkit.entity.Player;
public class EntityPlayer extends EntityHuman {
    private final Player bukkit;
    public PlayerConnection playerConnection;
    public EntityPlayer(Player bukkit) { this.bukkit = bukkit; playerConnection = new PlayerConnection(this); }
    public Player getBukkitEntity() { return bukkit; }
}
