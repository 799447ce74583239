package net.priratec.cubed.menu.template.button

import net.priratec.cubed.menu.template.MenuTemplateButton

/**
 * An interface for menu template buttons that can be cloned.
 */
interface CloneableMenuTemplateButton {

    /**
     * Clones the button.
     *
     * @return the cloned button instance
     */
    fun cloneButton(): MenuTemplateButton

}
