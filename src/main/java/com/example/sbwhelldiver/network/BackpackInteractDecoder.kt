/*
 * Adapts the BackpackInteractPacket companion's decode into a function that reads a packet from a
 * FriendlyByteBuf.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private class BackpackInteractDecoder(
    private val receiver: BackpackInteractPacket.Companion,
) : Function1<FriendlyByteBuf, BackpackInteractPacket?> {
    override fun invoke(p1: FriendlyByteBuf): BackpackInteractPacket = receiver.decode(p1)
}
