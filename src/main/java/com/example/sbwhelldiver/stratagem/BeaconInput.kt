/*
 * Stratagem code entry on the server. Each direction key a player sends extends that player's
 * prefix, which is matched against the fixed commands and the player's loadout: a full code puts
 * that stratagem's beacon in the beacon quick slot, a prefix that matches nothing is refused with
 * BeaconFailurePacket. A thrown beacon calls in what it names and starts that stratagem's cooldown.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.config.StratagemCooldownConfig
import com.example.sbwhelldiver.item.BeaconQuickSlot
import com.example.sbwhelldiver.item.StratagemItem
import com.example.sbwhelldiver.network.BeaconFailurePacket
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.CooldownSnapshotPacket
import com.example.sbwhelldiver.network.PacketTargets
import java.util.UUID
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object BeaconInput {
    private const val LOADOUT = "stratagem_loadout"
    private val prefixes = HashMap<UUID, MutableList<Int>>()

    fun prefix(player: UUID): List<Int> = prefixes[player].orEmpty()

    fun loadout(player: Player): List<StratagemDefinition?> =
        player.persistentData.getString(LOADOUT).split(',').filter { it.isNotEmpty() }.map(Stratagems::get)

    /** Adds a bought stratagem to the player's loadout unless the player can already call it. */
    fun addToLoadout(player: Player, id: String) {
        if (Stratagems.commands(loadout(player)).any { it?.id == id }) return
        player.persistentData.putString(LOADOUT, (loadout(player).mapNotNull { it?.id } + id).joinToString(","))
    }

    /** Keeps the player's half-entered code only while the beacon quick slot is selected. */
    fun observeHands(player: ServerPlayer) {
        if (BeaconQuickSlot.selected(player) == null) prefixes.remove(player.uuid)
    }

    fun logout(player: UUID) {
        prefixes.remove(player)
    }

    fun key(player: ServerPlayer, direction: Int) {
        BeaconQuickSlot.select(player, true)
        val prefix = prefixes.getOrPut(player.uuid) { ArrayList() }.apply { add(direction) }
        val matches = Stratagems.matching(Stratagems.commands(loadout(player)), prefix)
        val called = matches.firstOrNull { it.code == prefix }
        if (matches.isEmpty()) fail(player, "no_match")
        else if (called != null) BeaconQuickSlot.replaceSelected(player, ItemStack(StratagemItem.beacon(called.id)))
        else return
        prefixes.remove(player.uuid)
    }

    fun throwBeacon(player: ServerPlayer) {
        val item = BeaconQuickSlot.selected(player)?.item as? StratagemItem ?: return
        val id = item.dropEntityId?.path ?: return
        when {
            !Stratagems.dimensionAllowed(player.level().dimension().location().toString()) -> fail(player, "dimension")
            cooldowns(player).containsKey(id) -> fail(player, "cooldown")
            else -> {
                BeaconQuickSlot.removeSelected(player)
                BuiltInRegistries.ENTITY_TYPE.getOptional(item.dropEntityId).orElse(null)?.create(player.level())?.let {
                    it.setPos(player.position())
                    player.level().addFreshEntity(it)
                }
                if (id in StratagemCooldownConfig.baseSeconds) {
                    player.persistentData.putInt("cooldown_$id", (player.level().gameTime + StratagemCooldownConfig.ticks(id)).toInt())
                }
                BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, CooldownSnapshotPacket(cooldowns(player)))
            }
        }
    }

    /** Ticks left per stratagem that is still cooling down. */
    fun cooldowns(player: Player): Map<String, Int> = StratagemCooldownConfig.baseSeconds.keys
        .associateWith { (player.persistentData.getInt("cooldown_$it") - player.level().gameTime).toInt() }
        .filterValues { it > 0 }

    private fun fail(player: ServerPlayer, reason: String) {
        prefixes.remove(player.uuid)
        BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { player }, BeaconFailurePacket(reason))
    }
}
