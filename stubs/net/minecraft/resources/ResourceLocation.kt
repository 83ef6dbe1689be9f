// Stand-in for Minecraft's resource ids and typed keys: only the members this mod calls.
package net.minecraft.resources

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic
        fun fromNamespaceAndPath(namespace: String, path: String) = ResourceLocation(namespace, path)
    }
}

data class ResourceKey<T>(private val location: ResourceLocation) {
    fun location() = location
}
