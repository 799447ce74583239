/*
 * Wraps one ItemStack, and each chained call edits it in place and returns the builder. build
 * hands out a clone, so later calls on the same builder leave stacks that were already built
 * unchanged.
 */
package net.priratec.cubed.util.bukkit

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta

/**
 * `ItemBuilder.of(material).data(..).name(..).setLore(..).build()`
 */
class ItemBuilder private constructor(private val item: ItemStack) {

    fun data(data: Int) = apply { item.durability = data.toShort() }

    fun name(name: String) = meta { it.displayName = name }

    fun setLore(lore: List<String>) = meta { it.lore = lore }

    fun build(): ItemStack = item.clone()

    private fun meta(change: (ItemMeta) -> Unit) = apply { item.itemMeta = item.itemMeta.also(change) }

    companion object {
        @JvmStatic
        fun of(material: Material) = ItemBuilder(ItemStack(material))
    }

}
