// Stand-in for Minecraft's registries and block positions: only the members this mod calls.
package net.minecraft.core

import net.minecraft.resources.ResourceLocation

/** Id-to-value table; the host fills it when it posts RegisterEvent. */
class Registry<T : Any> {
    private val byId = LinkedHashMap<ResourceLocation, T>()
    private val ids = HashMap<T, ResourceLocation>()

    fun register(id: ResourceLocation, value: T): T {
        byId[id] = value
        ids[value] = id
        return value
    }

    fun get(id: ResourceLocation): T? = byId[id]
    fun getOptional(id: ResourceLocation): java.util.Optional<T> = java.util.Optional.ofNullable(byId[id])
    fun getKey(value: T): ResourceLocation? = ids[value]
}

data class BlockPos(val x: Int, val y: Int, val z: Int)
