// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.map;
import java.awt.*;
import java.awt.image.*;
public final class MapPalette {
  public static byte[] imageToBytes(Image image) {
    int w = image.getWidth(null), h = image.getHeight(null);
    BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = t.createGraphics();
    g.drawImage(image, 0, 0, null);
    g.dispose();
    int[] px = t.getRGB(0, 0, w, h, null, 0, w);
    byte[] r = new byte[px.length];
    for (int i = 0; i < px.length; i++) r[i] = matchColor(new Color(px[i], true));
    return r;
  }
  /**
   * Fixed formula from the colour channels, unlike Bukkit, which picks the nearest palette entry.
   */
  public static byte matchColor(Color c) { return c.getAlpha() < 128 ? 0 : (byte) (4 + c.getRed() / 64 * 16 + c.getGreen() / 64 * 4 + c.getBlue() / 64); }
}
