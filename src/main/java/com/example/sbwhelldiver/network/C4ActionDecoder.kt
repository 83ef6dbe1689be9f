/*
 * Adapts the C4ActionPacket companion's decode into a function that reads a packet from a
 * FriendlyByteBuf.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private class C4ActionDecoder(
    private val receiver: C4ActionPacket.Companion,
) : Function1<FriendlyByteBuf, C4ActionPacket?> {
    override fun invoke(p1: FriendlyByteBuf): C4ActionPacket = receiver.decode(p1)
}
