package net.priratec.cubed.menu.template

/**
 * Makes new buttons of one kind.
 */
interface MenuTemplateButtonFactory {

    val name: String

    fun createButton(): MenuTemplateButton

}
