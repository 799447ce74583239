/*
 * A stateless placeholder that a template can bind to a slot. It defines only an editor icon, a
 * skull item passed through ItemUtils.applySkullTexture with TEXTURE, and one editor action:
 * shift-right click removes it from its bound slot. Because it holds no fields, cloneButton and
 * Factory.createButton both just return a new instance.
 */
package net.priratec.cubed.menu.template.button

import java.lang.reflect.Type

import net.priratec.cubed.menu.template.MenuTemplateButton
import net.priratec.cubed.menu.template.MenuTemplateButtonFactory
import net.priratec.cubed.util.bukkit.ItemBuilder
import net.priratec.cubed.util.bukkit.ItemUtils

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

/**
 * A button that can be used as a placeholder.
 */
class TemplatePlaceholderButton : MenuTemplateButton(), CloneableMenuTemplateButton {

    /**
     * Rebuilt on every read, so each caller gets a new stack.
     */
    override val editorIcon: ItemStack
        get() = ItemUtils.applySkullTexture(
            ItemBuilder.of(Material.SKULL_ITEM)
                .name("${ChatColor.YELLOW}${ChatColor.BOLD}Template Placeholder")
                .data(3)
                .build(),
            TEXTURE
        )

    /**
     * Deletion is the only editor action; other click types do nothing in the editor.
     */
    override val editorActions: List<ButtonAction>
        get() = listOf(
            ButtonAction(ClickType.SHIFT_RIGHT, ChatColor.RED, "delete button") { _, _, template, slot ->
                template.boundButtons.remove(slot)
            }
        )

    override val abstractType: Type
        get() = TemplatePlaceholderButton::class.java

    override fun cloneButton(): MenuTemplateButton {
        return TemplatePlaceholderButton()
    }

    /**
     * Lists the placeholder under its display name and creates a new instance for each request.
     */
    class Factory : MenuTemplateButtonFactory {

        override val name: String
            get() = "Template Placeholder"

        override fun createButton(): MenuTemplateButton {
            return TemplatePlaceholderButton()
        }

    }

    companion object {
        /**
         * Passed unchanged to applySkullTexture for each editor icon built.
         */
        private const val TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjhhNWE1ZDdmMTM1NTRiN2Q4OGQyNzY2ZTlhM2FmZTI3YTY4YTU2MmIxOWNmYzRkODQxYjAxMWZmZmQ3MTkzNiJ9fX0="
    }

}
