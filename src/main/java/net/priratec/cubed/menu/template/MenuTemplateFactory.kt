package net.priratec.cubed.menu.template

/**
 * Makes new templates of one kind.
 */
interface MenuTemplateFactory {

    val name: String

    fun createTemplate(id: String): MenuTemplate<*>

}
