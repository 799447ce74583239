// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
public final class Color {
  private final int rgb;
  private Color(int rgb) { this.rgb = rgb; }
  public static Color fromRGB(int rgb) {
    if (rgb >> 24 != 0) throw new IllegalArgumentException("Extrenuous data in: " + rgb);
    return new Color(rgb);
  }
  /**
   * Components are not range-checked here, unlike in Bukkit; a green of 256 spills into the red
   * bits.
   */
  public static Color fromRGB(int red, int green, int blue) { return fromRGB(red << 16 | green << 8 | blue); }
  public int asRGB() { return rgb; }
}
