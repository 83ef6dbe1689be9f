// Stand-in for NeoForge's ModConfigSpec: values keyed by their dotted path, holding their default
// until set; no config file is read or written.
package net.neoforged.neoforge.common

class ModConfigSpec(val values: Map<String, ConfigValue<*>>) {
    open class ConfigValue<T>(val path: String, private var value: T) {
        /**
         * This gives the default even before any config loads, where NeoForge's get throws until
         * the spec is loaded.
         */
        fun get(): T = value
        fun set(value: T) { this.value = value }
    }

    class BooleanValue(path: String, default: Boolean) : ConfigValue<Boolean>(path, default)
    class IntValue(path: String, default: Int) : ConfigValue<Int>(path, default)
    class DoubleValue(path: String, default: Double) : ConfigValue<Double>(path, default)

    class Builder {
        private val path = ArrayList<String>()
        private val values = LinkedHashMap<String, ConfigValue<*>>()

        /**
         * The lines are dropped; NeoForge attaches them to the next defined value.
         */
        fun comment(vararg lines: String) = this
        fun push(name: String) = apply { path += name }
        fun pop() = pop(1)
        fun pop(count: Int) = apply { repeat(count) { path.removeAt(path.size - 1) } }
        fun define(name: String, default: Boolean) = add(BooleanValue(key(name), default))
        fun defineInRange(name: String, default: Int, min: Int, max: Int) = add(IntValue(key(name), default.coerceIn(min, max)))
        fun defineInRange(name: String, default: Double, min: Double, max: Double) = add(DoubleValue(key(name), default.coerceIn(min, max)))
        fun build() = ModConfigSpec(LinkedHashMap(values))

        private fun key(name: String) = (path + name).joinToString(".")
        private fun <V : ConfigValue<*>> add(value: V): V {
            require(values.putIfAbsent(value.path, value) == null) { "${value.path} is defined twice" }
            return value
        }
    }
}
