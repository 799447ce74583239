/*
 * Defines the plain template kind and its factory, which builds one from a given id; its redirect
 * targets are worked out fresh from the tracked templates on each call.
 */
package net.priratec.cubed.menu.template.defaults

import net.priratec.cubed.menu.template.MenuTemplate
import net.priratec.cubed.menu.template.MenuTemplateFactory
import net.priratec.cubed.menu.template.MenuTemplateHandler
import net.priratec.cubed.menu.template.button.redirect.MenuDestination
import net.priratec.cubed.menu.template.button.redirect.TemplateMenuDestination

/**
 * A template that shows the same buttons to everyone.
 */
class StaticMenuTemplate(id: String?) : MenuTemplate<StaticMenuTemplate>(id) {

    /**
     * Every other tracked template.
     */
    override fun getTemplateButtonRedirectionDestinations(): List<MenuDestination> {
        // Compared by identity, so only this instance is left out; `!!` throws for a tracked
        // template whose id is null.
        return MenuTemplateHandler.getTemplates().filter { it !== this }.map { TemplateMenuDestination(it.id!!) }
    }

    object StaticMenuTemplateFactory : MenuTemplateFactory {

        override val name: String
            get() = "Static Menu"

        override fun createTemplate(id: String): MenuTemplate<*> {
            return StaticMenuTemplate(id)
        }

    }

}
