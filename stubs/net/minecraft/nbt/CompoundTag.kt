// Stand-in for Minecraft's CompoundTag: a named value map, absent numbers read 0 and strings "".
package net.minecraft.nbt

class CompoundTag {
    private val values = HashMap<String, Any>()

    fun getInt(key: String) = values[key] as? Int ?: 0
    fun putInt(key: String, value: Int) { values[key] = value }
    fun getBoolean(key: String) = values[key] as? Boolean ?: false
    fun putBoolean(key: String, value: Boolean) { values[key] = value }
    fun getString(key: String) = values[key] as? String ?: ""
    fun putString(key: String, value: String) { values[key] = value }
}
