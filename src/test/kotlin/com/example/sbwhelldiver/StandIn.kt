/*
 * Test helpers: a fresh player on the stand-in host, and sending as the client or the server does.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.PacketChannel
import com.example.sbwhelldiver.network.PacketTargets
import net.minecraft.server.level.ServerPlayer
import standin.Host

private var players = 0

internal fun freshPlayer(): ServerPlayer {
    Host.start()
    return Host.connect("Helldiver${players++}")
}

internal fun up(packet: Any) = BeaconNetwork.CHANNEL.send(PacketTargets.SERVER.noArg(), packet)

internal fun down(packet: Any) = BeaconNetwork.CHANNEL.send(PacketTargets.PLAYER.with { Host.player }, packet)

/** What the receiving side decoded from each message sent by the block. */
internal fun decodedDuring(send: () -> Unit): List<Any> {
    Host.decoded.clear()
    send()
    return Host.decoded.map { (it as PacketChannel.Payload).packet }
}
