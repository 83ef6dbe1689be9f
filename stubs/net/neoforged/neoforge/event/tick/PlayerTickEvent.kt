// Stand-in for NeoForge's player tick events.
package net.neoforged.neoforge.event.tick

import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.event.entity.player.PlayerEvent

abstract class PlayerTickEvent(entity: Player) : PlayerEvent(entity) {
    class Post(entity: Player) : PlayerTickEvent(entity)
}
