// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class MathHelper {
    public static int floor(double d) { int i = (int) d; return d < i ? i - 1 : i; }
}
