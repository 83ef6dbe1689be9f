/*
 * Drives stratagem entry and beacon throwing through the packets a client sends, and reads the
 * outcome back from the selected stack, BeaconInput's stored prefix and the last packet of each
 * type PacketReceiver recorded for the client. The tests cover a full code filling the quick slot,
 * a refused code, and how long a half-entered code is kept across ticks, deselection and logout.
 * They also cover cooldowns after a throw and the dimension check.
 */
package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.config.StratagemCooldownConfig
import com.example.sbwhelldiver.entity.HellbombEntity
import com.example.sbwhelldiver.item.BeaconQuickSlot
import com.example.sbwhelldiver.item.StratagemItem
import com.example.sbwhelldiver.network.*
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.stratagem.Stratagems.DOWN
import com.example.sbwhelldiver.stratagem.Stratagems.LEFT
import com.example.sbwhelldiver.stratagem.Stratagems.RIGHT
import com.example.sbwhelldiver.stratagem.Stratagems.UP
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

class BeaconTest {
    /**
     * Sends one BeaconKeyPacket per direction, in the order given.
     */
    private fun keys(vararg directions: Int) = directions.forEach { up(BeaconKeyPacket(it)) }

    /**
     * The stratagem id of the selected stack, or null when that stack is not a known beacon.
     */
    private fun held(player: ServerPlayer) = Stratagems.fromItem(player.inventory.getSelected())?.id

    @Test
    fun `the resupply code puts its beacon in the quick slot, which stands in for the hotbar`() {
        val player = freshPlayer()
        keys(DOWN, DOWN, UP, RIGHT)
        assertEquals("resupply", held(player))
        // The main hand now shows the gun while the hotbar slot stays empty, so the write went to
        // the quick slot and not to the hotbar.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack(GunItem()))
        assertTrue(player.inventory.getSelected().item is GunItem)
        assertTrue(player.inventory.items[player.inventory.selected].isEmpty)
        up(BeaconQuickSlotPacket(false))
        assertTrue(player.inventory.getSelected().isEmpty)
    }

    @Test
    fun `a wrong code is refused and a half-entered code lasts only while the quick slot is selected`() {
        val player = freshPlayer()
        // Each refused key clears the prefix, so the prefix is empty afterwards whichever of the
        // three UPs was refused.
        keys(UP, UP, UP)
        assertEquals(BeaconFailurePacket("no_match"), PacketReceiver.lastOnClient(BeaconFailurePacket::class.java))
        assertEquals(listOf<Int>(), BeaconInput.prefix(player.uuid))
        keys(DOWN)
        // While the quick slot stays selected, a tick keeps the DOWN. Deselecting it and ticking
        // again clears the prefix.
        Host.tick()
        assertEquals(listOf(DOWN), BeaconInput.prefix(player.uuid))
        up(BeaconQuickSlotPacket(false))
        Host.tick()
        assertEquals(listOf<Int>(), BeaconInput.prefix(player.uuid))
        keys(DOWN, DOWN)
        Host.logout(player)
        assertEquals(listOf<Int>(), BeaconInput.prefix(player.uuid))
    }

    @Test
    fun `a thrown beacon calls in its stratagem and starts its cooldown`() {
        val player = freshPlayer()
        BeaconInput.addToLoadout(player, "orbital_precision_strike")
        // RIGHT, RIGHT, UP is the precision strike's code, and it only matches because the strike
        // was just added to the loadout.
        keys(RIGHT, RIGHT, UP)
        up(BeaconThrowPacket)
        val ticks = StratagemCooldownConfig.ticks("orbital_precision_strike")
        // The snapshot is read in the tick of the throw, so the full configured cooldown is still
        // left.
        assertEquals(CooldownSnapshotPacket(mapOf("orbital_precision_strike" to ticks)), PacketReceiver.lastOnClient(CooldownSnapshotPacket::class.java))
        keys(RIGHT, RIGHT, UP)
        up(BeaconThrowPacket)
        assertEquals(BeaconFailurePacket("cooldown"), PacketReceiver.lastOnClient(BeaconFailurePacket::class.java))
        // A throw refused for cooldown leaves the beacon in the quick slot.
        assertEquals("orbital_precision_strike", held(player))

        // The eight-key hellbomb code. Its throw must leave the slot empty and spawn the bomb
        // exactly where the player stands.
        keys(DOWN, UP, LEFT, DOWN, UP, RIGHT, DOWN, UP)
        up(BeaconThrowPacket)
        assertTrue(player.inventory.getSelected().isEmpty)
        val bomb = player.level().entities.last()
        assertTrue(bomb is HellbombEntity && bomb.position() == player.position())
        bomb.discard()
    }

    @Test
    fun `no beacon may be thrown in the nether`() {
        // The beacon is put in place directly, without key entry. The Nether dimension check
        // refuses the throw, so the beacon stays and no entity is spawned.
        val player = ServerPlayer(ServerLevel(Level.NETHER), "Nether")
        BeaconQuickSlot.select(player, true)
        BeaconQuickSlot.replaceSelected(player, ItemStack(StratagemItem.beacon("hellbomb")))
        BeaconInput.throwBeacon(player)
        assertEquals("hellbomb", held(player))
        assertEquals(listOf<Any>(), player.level().entities)
    }
}
