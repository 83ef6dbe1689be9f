/*
 * The mod's sound events, keyed by name; registered on the mod bus.
 */
package com.example.sbwhelldiver.init

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object ModSounds {
    private val SOUNDS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "sbw_helldiver")

    /**
     * Each short name gets the sfx_hellbomb_ prefix, and the full name is both the map key and the
     * registry path: "pack_warning" is looked up as EVENTS["sfx_hellbomb_pack_warning"], which
     * holds sbw_helldiver:sfx_hellbomb_pack_warning. A variable-range event's hearing range grows
     * with the volume it is played at.
     */
    val EVENTS: Map<String, DeferredHolder<SoundEvent, SoundEvent>> = listOf(
        "mechanism", "open", "release", "motor", "motor_drive", "armed", "warning", "final",
        "pack_open", "pack_actuator", "pack_blast_start", "pack_final", "pack_final_mechanism", "pack_warning",
    ).map { "sfx_hellbomb_$it" }.associateWith { name ->
        SOUNDS.register(name) { SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", name)) }
    }

    /**
     * HelldiversMod calls this once at startup.
     */
    fun register(bus: IEventBus) = SOUNDS.register(bus)
}
