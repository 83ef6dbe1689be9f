// Stand-in for NeoForge's @Mod: marks the class the loader creates, with the mod id.
package net.neoforged.fml.common

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Mod(val value: String)
