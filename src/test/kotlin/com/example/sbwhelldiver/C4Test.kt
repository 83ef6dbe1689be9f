/*
 * Checks the C4 loop of throw, remote detonation, reload and recovery, as the client's chamber,
 * reserve and animation values see it after each C4ActionPacket. It also checks that the selected
 * remote shows in place of the hotbar stack without replacing it, and that C4 requests are ignored
 * once the remote is dropped.
 */
package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.event.LivingEventHandler
import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.client.C4Visual
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.item.C4Remote
import com.example.sbwhelldiver.network.C4ActionPacket
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class C4Test {
    /**
     * The client-side view, in the order chamber, reserve, last action ordinal.
     */
    private fun client() = listOf(C4Visual.chamber, C4Visual.reserve, C4Visual.animation)

    @Test
    fun `a thrown charge goes off on the remote and the client follows each step`() {
        val player = freshPlayer()
        val level = player.serverLevel()
        // From the counts the client reports, this starts with one charge chambered and one in
        // reserve. The throw turns that into 0 and 1.
        C4Loadout.equip(player, 1, 1)
        up(C4ActionPacket(false))
        assertEquals(listOf(0, 1, C4Loadout.Action.THROW.ordinal), client())
        assertEquals(1, C4Visual.rackCount(player.id))
        // single fails unless exactly one charge in the level belongs to this player.
        val charge = level.entities.filterIsInstance<C4ChargeEntity>().single { it.owner == player.uuid }

        level.blocks.clear()
        // Both blocks lie along the x axis, at 3 and at 9 from the origin.
        level.blocks += listOf(BlockPos(3, 0, 0), BlockPos(9, 0, 0))
        up(C4ActionPacket(true))
        assertTrue(charge.isRemoved)
        // A zero-damage charge breaks what lies in its radius and nothing beyond.
        assertEquals(setOf(BlockPos(9, 0, 0)), level.blocks)
        // The detonation must not show a hit indicator to its own thrower.
        assertTrue(player !in LivingEventHandler.indicatorsShown)
        assertEquals(C4Loadout.Action.DETONATE.ordinal, C4Visual.animation)

        up(C4ActionPacket(false))
        // The reload moves the reserve charge into the chamber, from 0 and 1 to 1 and 0.
        assertEquals(listOf(1, 0, C4Loadout.Action.RELOAD.ordinal), client())
        up(C4ActionPacket(false))
        up(C4ActionPacket(false))
        // After two more presses both counts are zero and the last action reported is RECOVER.
        assertEquals(listOf(0, 0, C4Loadout.Action.RECOVER.ordinal), client())
    }

    @Test
    fun `the selected remote stands in for the hotbar until it is dropped`() {
        val player = freshPlayer()
        val inventory = player.inventory
        inventory.items[inventory.selected] = ItemStack(GunItem())
        C4Loadout.equip(player, 1, 0)
        assertTrue(inventory.getSelected().item is C4Remote)
        // Setting the main hand to the remote leaves the gun in the hotbar slot.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack(C4Remote.ITEM))
        assertTrue(inventory.items[inventory.selected].item is GunItem)

        // Dropping the remote gives back no stack. The gun becomes the selected item again, and
        // the client slot resets to -1.
        assertSame(ItemStack.EMPTY, inventory.removeFromSelected(true))
        assertTrue(inventory.getSelected().item is GunItem)
        assertEquals(-1, C4Visual.slot)
        // Without the remote selected, C4 requests do nothing.
        up(C4ActionPacket(false))
        // The chamber still holds its one charge.
        assertEquals(1, C4Loadout.chamber(player))
    }
}
