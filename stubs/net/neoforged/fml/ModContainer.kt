// Stand-in for NeoForge's ModContainer: the mod id and the config specs it registered.
package net.neoforged.fml

import net.neoforged.fml.config.ModConfig
import net.neoforged.neoforge.common.ModConfigSpec

class ModContainer(val modId: String) {
    val configs = LinkedHashMap<ModConfig.Type, ModConfigSpec>()

    fun registerConfig(type: ModConfig.Type, spec: ModConfigSpec) { configs[type] = spec }
}
