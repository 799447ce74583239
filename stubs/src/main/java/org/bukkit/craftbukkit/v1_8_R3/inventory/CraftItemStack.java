// Stand-in for CraftBukkit 1.8.8 CraftItemStack (stubs/): only what Cubed calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.Material;
public final class CraftItemStack {
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        if (original == null || original.getType() == Material.AIR) return null;
        ItemStack stack = new ItemStack(original.clone());
        stack.bukkit.nmsTag = null;
        if (original.nmsTag != null) stack.setTag(((NBTTagCompound) original.nmsTag).clone());
        return stack;
    }
    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack original) {
        if (original == null) return new org.bukkit.inventory.ItemStack(Material.AIR);
        org.bukkit.inventory.ItemStack stack = original.bukkit.clone();
        stack.nmsTag = original.hasTag() ? original.getTag().clone() : null;
        return stack;
    }
}
