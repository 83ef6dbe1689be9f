/*
 * Adapts the HellbombBlastPacket companion's decode into a function that reads a packet from a
 * FriendlyByteBuf.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private class HellbombBlastDecoder(
    private val receiver: HellbombBlastPacket.Companion,
) : Function1<FriendlyByteBuf, HellbombBlastPacket?> {
    override fun invoke(p1: FriendlyByteBuf): HellbombBlastPacket = receiver.decode(p1)
}
