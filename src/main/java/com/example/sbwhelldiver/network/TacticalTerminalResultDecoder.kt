/*
 * Adapts the TacticalTerminalResultPacket companion's decode into a function that reads a packet
 * from a RegistryFriendlyByteBuf, always returning it non-null.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

private class TacticalTerminalResultDecoder(
    private val receiver: TacticalTerminalResultPacket.Companion,
) : Function1<RegistryFriendlyByteBuf, TacticalTerminalResultPacket?> {
    override fun invoke(p1: RegistryFriendlyByteBuf): TacticalTerminalResultPacket = receiver.decode(p1)
}
