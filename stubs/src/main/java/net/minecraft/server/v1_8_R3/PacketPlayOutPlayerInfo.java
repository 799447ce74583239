// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
public class PacketPlayOutPlayerInfo implements Packet {
    private EnumPlayerInfoAction a; private List<PlayerInfoData> b = new ArrayList<>();
    public enum EnumPlayerInfoAction { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER }
    public class PlayerInfoData {
        private final int b; private final WorldSettings.EnumGamemode c; private final GameProfile d; private final IChatBaseComponent e;
        public PlayerInfoData(GameProfile d, int b, WorldSettings.EnumGamemode c, IChatBaseComponent e) { this.b = b; this.c = c; this.d = d; this.e = e; }
        public GameProfile a() { return d; }
    }
}
