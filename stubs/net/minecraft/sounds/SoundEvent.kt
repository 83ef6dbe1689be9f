// Stand-in for Minecraft's sound events and sound categories.
package net.minecraft.sounds

import net.minecraft.resources.ResourceLocation

data class SoundEvent(val location: ResourceLocation) {
    companion object {
        @JvmStatic
        fun createVariableRangeEvent(location: ResourceLocation) = SoundEvent(location)
    }
}

enum class SoundSource { BLOCKS, PLAYERS }
