// Stand-in for Minecraft's Player and Inventory: only the members this mod calls.
package net.minecraft.world.entity.player

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

abstract class Player(level: Level, val name: String) : LivingEntity(PLAYER, level) {
    val inventory = Inventory(this)
    val mainHandItem: ItemStack get() = inventory.getSelected()
    val offhandItem: ItemStack get() = inventory.offhand

    open fun setItemSlot(slot: EquipmentSlot, stack: ItemStack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items[inventory.selected] = stack else inventory.offhand = stack
    }

    private companion object {
        val PLAYER = EntityType<Player> { _, _ -> throw UnsupportedOperationException("players join, they are not spawned") }
    }
}

class Inventory(@JvmField val player: Player) {
    @JvmField var selected = 0
    @JvmField var offhand: ItemStack = ItemStack.EMPTY
    val items = MutableList(36) { ItemStack.EMPTY }

    fun getSelected(): ItemStack = items[selected]

    /** Takes the whole selected stack, or one item of it. */
    fun removeFromSelected(all: Boolean): ItemStack {
        val stack = items[selected]
        if (stack.isEmpty) return ItemStack.EMPTY
        // Taking all returns the slot's own stack and stores EMPTY; Minecraft splits off a copy
        // and leaves the emptied stack in place.
        if (all || stack.count == 1) {
            items[selected] = ItemStack.EMPTY
            return stack
        }
        stack.count--
        return ItemStack(stack.item, 1)
    }
}
