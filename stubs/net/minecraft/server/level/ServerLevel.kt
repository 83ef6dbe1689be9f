// Stand-in for Minecraft's server-side level and player.
package net.minecraft.server.level

import net.minecraft.resources.ResourceKey
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class ServerLevel(dimension: ResourceKey<Level> = OVERWORLD) : Level(dimension, false)

class ServerPlayer(private val level: ServerLevel, name: String) : Player(level, name) {
    fun serverLevel() = level
}
