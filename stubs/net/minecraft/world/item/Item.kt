// Stand-in for Minecraft's items and item stacks: only the members this mod calls.
package net.minecraft.world.item

open class Item

class ItemStack(val item: Item, var count: Int = 1) {
    val isEmpty get() = this === EMPTY || count <= 0

    override fun toString() = if (isEmpty) "empty" else "$count ${item.javaClass.simpleName}"

    companion object {
        @JvmField val EMPTY = ItemStack(Item(), 0)
    }
}
