/*
 * The beacon quick slot: while a player has it selected it stands in for the hotbar's selected
 * stack, holding the beacon that the player's stratagem code called in (empty until then).
 */
package com.example.sbwhelldiver.item

import java.util.UUID
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object BeaconQuickSlot {
    private val slots = HashMap<UUID, ItemStack>()

    /** The quick slot's stack while it is selected, else null. */
    fun selected(player: Player): ItemStack? = slots[player.uuid]

    fun select(player: Player, selected: Boolean) {
        if (!selected) slots.remove(player.uuid) else slots.putIfAbsent(player.uuid, ItemStack.EMPTY)
    }

    /** Takes the beacon out of the selected quick slot; null when the slot is not selected. */
    fun removeSelected(player: Player): ItemStack? = slots.replace(player.uuid, ItemStack.EMPTY)

    /** Stores the stack in the selected quick slot; false when the slot is not selected. */
    fun replaceSelected(player: Player, stack: ItemStack): Boolean = slots.replace(player.uuid, stack) != null
}
