/*
 * Presents a 45-slot chest menu that nudges an NPC's position and facing in small steps, with a
 * glass filler in every slot that holds no control. Each control is an inner class sharing the
 * outer npc. Each click copies npc.location, changes the copy and passes it to npc.updateLocation.
 * Turning changes yaw by 45 degrees and vertical moves change Y. The four horizontal moves first
 * classify the current yaw with Direction.getFromYaw and then step along X or Z relative to that
 * facing. Closing the menu by hand sends the player back to EditEntityMenu for the same NPC.
 */
package net.priratec.cubed.entity.npc.menu

import net.priratec.cubed.entity.menu.EditEntityMenu
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.menu.Button
import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.buttons.GlassButton
import net.priratec.cubed.menu.buttons.StaticItemStackButton
import net.priratec.cubed.menu.buttons.TexturedHeadButton
import net.priratec.cubed.util.bukkit.Constants
import net.priratec.cubed.util.bukkit.Direction
import net.priratec.cubed.util.bukkit.Tasks
import net.priratec.cubed.util.text.TextSplitter
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

/**
 * Every button reads npc.location at click time rather than caching it, so each step builds on the
 * result of the step before.
 */
class EditNpcPositionMenu(private val npc: NpcEntity) : Menu() {

    init {
        // Set in the constructor, so it is on for every instance of this menu from its first
        // click.
        isUpdateAfterClick = true
    }

    override fun getTitle(player: Player): String {
        return "Edit NPC Position"
    }

    /**
     * Slots form five rows of nine, numbered from 0. The turn controls sit at slots 3 and 5 of the
     * top row, with an item at 4 between them. Up and down use the left column of rows 2 and 4
     * (slots 18 and 36). The horizontal moves form a cross around slot 31: 22 above it, 30 and 32
     * beside it, 40 below it.
     */
    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        buttons[3] = LookLeftButton()
        // Placed between the two turn buttons as the centre of the top row.
        buttons[4] = StaticItemStackButton(ItemStack(Material.SKULL_ITEM, 1, 0))
        buttons[5] = LookRightButton()
        buttons[18] = MoveUpButton()
        buttons[36] = MoveDownButton()

        buttons[22] = MoveForwardButton()
        buttons[30] = MoveLeftButton()
        buttons[32] = MoveRightButton()
        buttons[40] = MoveBackwardButton()
        
        // Runs after the controls are placed, so the containsKey check keeps them and only the
        // remaining slots from 0 to 44 receive a GlassButton; no slot is left empty.
        for (i in 0 until 45) {
            if (!buttons.containsKey(i)) {
                buttons[i] = GlassButton(7)
            }
        }
        
        return buttons
    }

    /**
     * Fixed at 45 to match the filler loop's range; the buttons map passed in is not consulted.
     */
    override fun size(buttons: Map<Int, Button>): Int {
        return 45
    }

    /**
     * Only a close with manualClose true reopens EditEntityMenu; any other close leaves the player
     * without a follow-up menu from this code.
     */
    override fun onClose(player: Player, manualClose: Boolean) {
        if (manualClose) {
            // The reopen is deferred through Tasks.delayed with a delay of 1 instead of running
            // inside the close callback itself.
            Tasks.delayed(1L) {
                EditEntityMenu(npc).openMenu(player)
            }
        }
    }

    /**
     * Turns the NPC left by 45 degrees per click; its description holds only a blank line.
     */
    private inner class LookLeftButton : TexturedHeadButton(Constants.WOOD_ARROW_LEFT_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Look Left"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.add("")
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // Left and shift clicks both turn by the same 45 degrees; any other click type is
            // ignored.
            if (clickType.isLeftClick || clickType.isShiftClick) {
                // clone() gives a copy, so npc.location itself is not altered before
                // updateLocation receives the new value. Yaw is not wrapped: from 0, three clicks
                // give -135 and eight give -360, one full turn.
                npc.updateLocation(location = npc.location.clone().also { it.yaw -= 45f })
            }
        }
    }

    /**
     * Mirror of LookLeftButton: yaw rises by 45 per click, so 90 becomes 135.
     */
    private inner class LookRightButton : TexturedHeadButton(Constants.WOOD_ARROW_RIGHT_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Look Right"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.add("")
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            if (clickType.isLeftClick || clickType.isShiftClick) {
                npc.updateLocation(location = npc.location.clone().also { it.yaw += 45f })
            }
        }
    }

    /**
     * Moves straight along Y whatever the NPC's facing.
     */
    private inner class MoveUpButton : TexturedHeadButton(Constants.WOOD_ARROW_UP_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move Up"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.addAll(TextSplitter.split(text = "Pivots the NPC in the upwards direction."))
            description.add("")
            description.add(styleAction(ChatColor.GREEN, "LEFT-CLICK", "to move up by +0.1"))
            description.add(styleAction(ChatColor.AQUA, "SHIFT-CLICK", "to move up by +0.25"))
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            when {
                clickType.isLeftClick -> {
                    // Location.add changes the clone and returns it, so from y = 64.0 this branch
                    // gives 64.1.
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.1, 0.0))
                }
                clickType.isShiftClick -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.25, 0.0))
                }
            }
        }
    }

    /**
     * Same as MoveUpButton with negative Y offsets: from y = 64.0 the 0.25 branch gives 63.75.
     */
    private inner class MoveDownButton : TexturedHeadButton(Constants.WOOD_ARROW_DOWN_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move Down"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.addAll(TextSplitter.split(text = "Pivots the NPC in the downwards direction."))
            description.add("")
            description.add(styleAction(ChatColor.GREEN, "LEFT-CLICK", "to move down by -0.1"))
            description.add(styleAction(ChatColor.AQUA, "SHIFT-CLICK", "to move down by -0.25"))
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            when {
                clickType.isLeftClick -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, -0.1, 0.0))
                }
                clickType.isShiftClick -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, -0.25, 0.0))
                }
            }
        }
    }

    /**
     * Steps the NPC along the horizontal axis it faces. X or Z changes by mod, and Y, yaw and
     * pitch are kept.
     */
    private inner class MoveForwardButton : TexturedHeadButton(Constants.WOOD_ARROW_UP_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move Forward"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.addAll(TextSplitter.split(text = "Pivots the NPC in the forward direction."))
            description.add("")
            description.add(styleAction(ChatColor.GREEN, "LEFT-CLICK", "to move forward by +0.1"))
            description.add(styleAction(ChatColor.AQUA, "SHIFT-CLICK", "to move forward by +0.25"))
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // mod is the step size; a click that is neither left nor shift returns before any
            // movement.
            val mod = if (clickType.isLeftClick) {
                0.1
            } else if (clickType.isShiftClick) {
                0.25
            } else {
                return
            }

            // Forward is the NPC's facing: north is -Z, east +X, south +Z, west -X.
            when (Direction.getFromYaw(npc.location.yaw)) {
                Direction.NORTH -> {
                    // Example: facing NORTH at z = 5.0, a left click gives z = 4.9.
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, -mod))
                }
                Direction.EAST -> {
                    npc.updateLocation(location = npc.location.clone().add(mod, 0.0, 0.0))
                }
                Direction.SOUTH -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, mod))
                }
                Direction.WEST -> {
                    // Facing WEST at x = 0.0, the 0.25 branch gives x = -0.25. Any Direction other
                    // than the four handled here leaves the NPC where it is.
                    npc.updateLocation(location = npc.location.clone().add(-mod, 0.0, 0.0))
                }
                else -> {}
            }
        }
    }

    /**
     * Steps opposite to the facing. Example: from x = 10.0 facing EAST, a left click gives x =
     * 9.9.
     */
    private inner class MoveBackwardButton : TexturedHeadButton(Constants.WOOD_ARROW_DOWN_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move Backward"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.addAll(TextSplitter.split(text = "Pivots the NPC in the backward direction."))
            description.add("")
            description.add(styleAction(ChatColor.GREEN, "LEFT-CLICK", "to move backward by -0.1"))
            description.add(styleAction(ChatColor.AQUA, "SHIFT-CLICK", "to move backward by -0.25"))
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            val mod = if (clickType.isLeftClick) {
                0.1
            } else if (clickType.isShiftClick) {
                0.25
            } else {
                return
            }

            // This mirrors Move Forward, with every offset negated.
            when (Direction.getFromYaw(npc.location.yaw)) {
                Direction.NORTH -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, mod))
                }
                Direction.EAST -> {
                    npc.updateLocation(location = npc.location.clone().add(-mod, 0.0, 0.0))
                }
                Direction.SOUTH -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, -mod))
                }
                Direction.WEST -> {
                    npc.updateLocation(location = npc.location.clone().add(mod, 0.0, 0.0))
                }
                else -> {}
            }
        }
    }

    /**
     * Steps sideways to the NPC's left, a quarter turn anticlockwise from its facing seen from
     * above. Facing NORTH (-Z) it moves toward -X, and facing EAST (+X) it moves toward -Z. The
     * mod choice and the ignored click types match MoveForwardButton.
     */
    private inner class MoveLeftButton : TexturedHeadButton(Constants.WOOD_ARROW_LEFT_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move Left"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.addAll(TextSplitter.split(text = "Pivots the NPC to the left."))
            description.add("")
            description.add(styleAction(ChatColor.GREEN, "LEFT-CLICK", "to move left by +0.1"))
            description.add(styleAction(ChatColor.AQUA, "SHIFT-CLICK", "to move left by +0.25"))
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            val mod = if (clickType.isLeftClick) {
                0.1
            } else if (clickType.isShiftClick) {
                0.25
            } else {
                return
            }

            when (Direction.getFromYaw(npc.location.yaw)) {
                Direction.NORTH -> {
                    npc.updateLocation(location = npc.location.clone().add(-mod, 0.0, 0.0))
                }
                Direction.EAST -> {
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, -mod))
                }
                Direction.SOUTH -> {
                    // Facing SOUTH (+Z), left is +X, so from x = 2.0 a left click gives 2.1.
                    npc.updateLocation(location = npc.location.clone().add(mod, 0.0, 0.0))
                }
                Direction.WEST -> {
                    // Facing WEST (-X), left is +Z.
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0,mod))
                }
                else -> {}
            }
        }
    }

    /**
     * For every facing this is the opposite of MoveLeftButton: the step goes a quarter turn
     * clockwise from the facing, so facing NORTH it moves toward +X.
     */
    private inner class MoveRightButton : TexturedHeadButton(Constants.WOOD_ARROW_RIGHT_TEXTURE) {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move Right"
        }

        override fun getDescription(player: Player): MutableList<String> {
            val description = mutableListOf<String>()
            description.addAll(TextSplitter.split(text = "Pivots the NPC to the right."))
            description.add("")
            description.add(styleAction(ChatColor.GREEN, "LEFT-CLICK", "to move right by +0.1"))
            description.add(styleAction(ChatColor.AQUA, "SHIFT-CLICK", "to move right by +0.25"))
            return description
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            val mod = if (clickType.isLeftClick) {
                0.1
            } else if (clickType.isShiftClick) {
                0.25
            } else {
                return
            }

            when (Direction.getFromYaw(npc.location.yaw)) {
                Direction.NORTH -> {
                    npc.updateLocation(location = npc.location.clone().add(mod, 0.0, 0.0))
                }
                Direction.EAST -> {
                    // Facing EAST (+X), right is +Z, so from z = 1.0 a left click gives 1.1.
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, mod))
                }
                Direction.SOUTH -> {
                    npc.updateLocation(location = npc.location.clone().add(-mod, 0.0, 0.0))
                }
                Direction.WEST -> {
                    // Example: facing WEST at z = 3.0, the 0.25 branch gives z = 2.75.
                    npc.updateLocation(location = npc.location.clone().add(0.0, 0.0, -mod))
                }
                else -> {}
            }
        }
    }

}
