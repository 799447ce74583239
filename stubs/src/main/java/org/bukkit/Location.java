// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
import java.util.*;
import org.bukkit.util.Vector;
public class Location implements Cloneable {
  private World world; private double x, y, z; private float yaw, pitch;
  public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
  public Location(World world, double x, double y, double z, float yaw, float pitch) { this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }
  public World getWorld() { return world; }
  public double getX() { return x; }
  public void setX(double x) { this.x = x; }
  public double getY() { return y; }
  public void setY(double y) { this.y = y; }
  public double getZ() { return z; }
  public void setZ(double z) { this.z = z; }
  public float getYaw() { return yaw; }
  public void setYaw(float yaw) { this.yaw = yaw; }
  public float getPitch() { return pitch; }
  public void setPitch(float pitch) { this.pitch = pitch; }
  public int getBlockX() { return (int) Math.floor(x); }
  public int getBlockY() { return (int) Math.floor(y); }
  public int getBlockZ() { return (int) Math.floor(z); }
  public Chunk getChunk() { return new Chunk(world, getBlockX() >> 4, getBlockZ() >> 4); }
  public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
  public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }
  public double distanceSquared(Location o) {
    if (o == null || o.world == null || world == null) throw new IllegalArgumentException("Cannot measure distance to a null world");
    if (o.world != world) throw new IllegalArgumentException("Cannot measure distance between " + world.getName() + " and " + o.world.getName());
    return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
  }
  public Vector getDirection() {
    double xz = Math.cos(Math.toRadians(pitch));
    return new Vector(-xz * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)), xz * Math.cos(Math.toRadians(yaw)));
  }
  public Location setDirection(Vector v) {
    double vx = v.getX(), vz = v.getZ();
    if (vx == 0 && vz == 0) { pitch = v.getY() > 0 ? -90 : 90; return this; }
    yaw = (float) Math.toDegrees((Math.atan2(-vx, vz) + 2 * Math.PI) % (2 * Math.PI));
    pitch = (float) Math.toDegrees(Math.atan(-v.getY() / Math.sqrt(vx * vx + vz * vz)));
    return this;
  }
  public Location clone() {
    try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); }
  }
  public boolean equals(Object o) {
    if (!(o instanceof Location)) return false;
    Location l = (Location) o;
    // This compares the doubles with ==, so NaN never matches and 0.0 equals -0.0; Bukkit compares
    // their bit patterns instead.
    return world == l.world && x == l.x && y == l.y && z == l.z && yaw == l.yaw && pitch == l.pitch;
  }
  public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }
}
