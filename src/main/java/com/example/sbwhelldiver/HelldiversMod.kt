/*
 * The mod's start, created by the loader: sets up the messages, the sounds, the entity types and
 * the config on the mod bus that Kotlin for Forge hands over.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.BeaconNetwork
import net.neoforged.fml.ModContainer
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@Mod(HelldiversMod.MOD_ID)
class HelldiversMod(container: ModContainer) {
    init {
        val bus = KotlinModLoadingContext.get().kEventBus
        BeaconNetwork.register()
        ModSounds.register(bus)
        ModEntities.register(bus)
        container.registerConfig(ModConfig.Type.COMMON, HelldiversConfig.SPEC)
        println("[$MOD_ID] started: messages, sounds, entities and config registered")
    }

    companion object {
        const val MOD_ID = "sbw_helldiver"
    }
}
