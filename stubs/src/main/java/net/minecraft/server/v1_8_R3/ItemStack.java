// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public final class ItemStack {
    public final org.bukkit.inventory.ItemStack bukkit; private NBTTagCompound tag;
    public ItemStack(org.bukkit.inventory.ItemStack bukkit) { this.bukkit = bukkit; }
    public boolean hasTag() { return tag != null; }
    public NBTTagCompound getTag() { return tag; }
    public void setTag(NBTTagCompound tag) { this.tag = tag; }
    public String toString() { short d = bukkit.getDurability(); return bukkit.getType() + (d != 0 ? ":" + d : "") + " x" + bukkit.getAmount() + (tag != null ? " " + tag : ""); }
}
