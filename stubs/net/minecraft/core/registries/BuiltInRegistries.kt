// Stand-in for Minecraft's built-in registries: the two this mod registers into.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.sounds.SoundEvent
import net.minecraft.world.entity.EntityType

object BuiltInRegistries {
    @JvmField val ENTITY_TYPE = Registry<EntityType<*>>()
    @JvmField val SOUND_EVENT = Registry<SoundEvent>()
}
