/*
 * The ballistic shield. Held in the off hand, it lets the player aim a gun over its rim.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item

object BallisticShield : Item() {
    fun isHeld(player: Player) = player.mainHandItem.item === this || player.offhandItem.item === this

    fun canAim(player: Player) = player.offhandItem.item === this
}
