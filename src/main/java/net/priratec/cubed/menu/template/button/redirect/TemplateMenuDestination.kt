package net.priratec.cubed.menu.template.button.redirect

import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.template.MenuTemplate
import net.priratec.cubed.menu.template.MenuTemplateHandler
import org.bukkit.entity.Player

/**
 * Opens the tracked template with the id [templateId]. It is looked up on each click, so a
 * template deleted since does nothing.
 */
class TemplateMenuDestination(private val templateId: String) : MenuDestination {

    override fun getName(): String {
        return templateId
    }

    override fun openMenu(player: Player, menu: Menu, template: MenuTemplate<*>) {
        MenuTemplateHandler.findTemplate(templateId)?.openMenu(player)
    }

}
