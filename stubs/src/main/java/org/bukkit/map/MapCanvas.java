// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.map;
import java.awt.*;
/**
 * drawn() counts the pixels whose byte is not 0; Bukkit's MapCanvas has no such method.
 */
public class MapCanvas {
  private final byte[] pixels = new byte[128 * 128];
  public void setPixel(int x, int y, byte color) { if (x >= 0 && y >= 0 && x < 128 && y < 128) pixels[y * 128 + x] = color; }
  public void drawImage(int x, int y, Image image) {
    byte[] b = MapPalette.imageToBytes(image);
    for (int i = 0, w = image.getWidth(null); i < b.length; i++) setPixel(x + i % w, y + i / w, b[i]);
  }
  public int drawn() {
    int n = 0;
    for (byte p : pixels) if (p != 0) n++;
    return n;
  }
}
