// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun add(dx: Double, dy: Double, dz: Double) = Vec3(x + dx, y + dy, z + dz)
    fun distanceTo(other: Vec3) = Math.sqrt((x - other.x).let { it * it } + (y - other.y).let { it * it } + (z - other.z).let { it * it })
}
