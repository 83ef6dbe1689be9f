// Stand-in for Minecraft's client-side players.
package net.minecraft.client.player

import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

abstract class AbstractClientPlayer(level: Level, name: String) : Player(level, name)

class LocalPlayer(level: Level, name: String) : AbstractClientPlayer(level, name)
