/*
 * The C4 backpack's state on the server, kept in the player's persistent data: whether the remote
 * is selected, the charge in hand (chamber) and the charges on the rack (reserve). action answers a
 * client's C4ActionPacket and tells the player, and those tracking the player, the new state.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.network.C4ActionPacket
import com.example.sbwhelldiver.network.C4RackStatePacket
import com.example.sbwhelldiver.network.C4StatePacket
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object C4Loadout {
    enum class Action(val ticks: Int) {
        THROW(12),
        THROW_HOLD(20),
        RECOVER(8),
        RELOAD(30),
        DETONATE(10),
    }

    private const val SELECTED = "c4_selected"
    private const val CHAMBER = "c4_chamber"
    private const val RESERVE = "c4_reserve"

    fun chamber(player: Player) = player.persistentData.getInt(CHAMBER)
    fun reserve(player: Player) = player.persistentData.getInt(RESERVE)

    /** Puts on the C4 backpack with its charges and selects the remote. */
    fun equip(player: ServerPlayer, chamber: Int, reserve: Int) {
        player.persistentData.putInt(CHAMBER, chamber)
        player.persistentData.putInt(RESERVE, reserve)
        player.persistentData.putBoolean(SELECTED, true)
        sync(player, C4StatePacket.AMMO_ONLY, 0)
    }

    fun action(player: ServerPlayer, packet: C4ActionPacket) {
        if (!player.persistentData.getBoolean(SELECTED)) return
        val data = player.persistentData
        val (action, duration) = when {
            packet.detonate -> {
                player.level().entities.filterIsInstance<C4ChargeEntity>()
                    .filter { it.owner == player.uuid }
                    .forEach { it.detonate() }
                Action.DETONATE to Action.DETONATE.ticks
            }
            chamber(player) > 0 -> {
                data.putInt(CHAMBER, chamber(player) - 1)
                val charge = ModEntities.C4_CHARGE.get().create(player.level())
                charge.owner = player.uuid
                charge.setPos(player.position())
                player.level().addFreshEntity(charge)
                Action.THROW to packet.throwTicks
            }
            reserve(player) > 0 -> {
                data.putInt(RESERVE, reserve(player) - 1)
                data.putInt(CHAMBER, chamber(player) + 1)
                Action.RELOAD to packet.reloadTicks
            }
            else -> Action.RECOVER to packet.recoverTicks
        }
        sync(player, action.ordinal, duration)
    }

    private fun sync(player: ServerPlayer, animation: Int, duration: Int) {
        val slot = if (player.persistentData.getBoolean(SELECTED)) player.inventory.selected else -1
        C4StatePacket(slot, chamber(player), reserve(player), animation, duration).send(player)
        C4RackStatePacket(player.id, reserve(player)).run {
            sendTo(player)
            broadcast(player)
        }
    }

    /** The remote while the C4 loadout is selected, else null. */
    fun selected(player: Player): ItemStack? =
        if (player.persistentData.getBoolean(SELECTED)) ItemStack(C4Remote.ITEM) else null

    fun deselect(player: Player) {
        player.persistentData.putBoolean(SELECTED, false)
        if (player is ServerPlayer) sync(player, C4StatePacket.AMMO_ONLY, 0)
    }
}
