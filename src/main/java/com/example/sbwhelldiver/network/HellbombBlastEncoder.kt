/*
 * Stateless function object that writes a HellbombBlastPacket into a buffer by calling its encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

private object HellbombBlastEncoder : Function2<HellbombBlastPacket, FriendlyByteBuf, Unit> {
    override fun invoke(p1: HellbombBlastPacket, p2: FriendlyByteBuf) = p1.encode(p2)
}
