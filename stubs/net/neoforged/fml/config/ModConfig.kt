// Stand-in for NeoForge's ModConfig: the config file types.
package net.neoforged.fml.config

class ModConfig {
    enum class Type { COMMON, CLIENT, SERVER }
}
