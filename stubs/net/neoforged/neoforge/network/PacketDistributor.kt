// Stand-in for NeoForge's PacketDistributor: hands each send to the host's connection.
package net.neoforged.neoforge.network

import net.minecraft.server.level.ServerPlayer
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.Entity
import standin.Host

object PacketDistributor {
    @JvmStatic
    fun sendToServer(payload: CustomPacketPayload) = Host.toServer(payload)

    @JvmStatic
    fun sendToPlayer(player: ServerPlayer, payload: CustomPacketPayload) = Host.toClient(player, payload)

    /**
     * This reaches every other player in the level, ignoring tracking range.
     */
    @JvmStatic
    fun sendToPlayersTrackingEntity(entity: Entity, payload: CustomPacketPayload) =
        entity.level().players().filterIsInstance<ServerPlayer>().filter { it !== entity }.forEach { Host.toClient(it, payload) }
}
