// Stand-in for Minecraft's packet buffers: real reads and writes over a Netty ByteBuf.
package net.minecraft.network

import io.netty.buffer.ByteBuf
import java.nio.charset.StandardCharsets

open class FriendlyByteBuf(private val source: ByteBuf) {
    fun writeBoolean(value: Boolean) { source.writeBoolean(value) }
    fun readBoolean() = source.readBoolean()
    fun writeByte(value: Int) { source.writeByte(value) }
    fun readByte() = source.readByte()
    fun readUnsignedByte() = source.readUnsignedByte()
    fun writeInt(value: Int) { source.writeInt(value) }
    fun readInt() = source.readInt()
    fun writeFloat(value: Float) { source.writeFloat(value) }
    fun readFloat() = source.readFloat()
    fun writeDouble(value: Double) { source.writeDouble(value) }
    fun readDouble() = source.readDouble()

    /** Seven bits a byte, low bits first, the high bit set on every byte but the last. */
    fun writeVarInt(value: Int) {
        var rest = value
        while (rest and 0x7F.inv() != 0) {
            source.writeByte(rest and 0x7F or 0x80)
            rest = rest ushr 7
        }
        source.writeByte(rest)
    }

    fun readVarInt(): Int {
        var value = 0
        var shift = 0
        while (true) {
            val byte = source.readByte().toInt()
            value = value or (byte and 0x7F shl shift)
            if (byte and 0x80 == 0) return value
            shift += 7
            if (shift >= 35) throw IllegalArgumentException("VarInt too big")
        }
    }

    /**
     * Writes any length, where Minecraft's throws an EncoderException past 32767 characters.
     */
    fun writeUtf(value: String) {
        val bytes = value.toByteArray(StandardCharsets.UTF_8)
        writeVarInt(bytes.size)
        source.writeBytes(bytes)
    }

    /**
     * Likewise reads without Minecraft's length check, which throws a DecoderException.
     */
    fun readUtf(): String {
        val bytes = ByteArray(readVarInt())
        source.readBytes(bytes)
        return String(bytes, StandardCharsets.UTF_8)
    }
}

class RegistryFriendlyByteBuf(source: ByteBuf) : FriendlyByteBuf(source)
