// Stand-in for Minecraft's client: the local player and the item renderer.
package net.minecraft.client

import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.ItemRenderer

class Minecraft {
    var player: LocalPlayer? = null
    val itemRenderer = ItemRenderer()

    companion object {
        private val instance = Minecraft()

        @JvmStatic
        fun getInstance() = instance
    }
}
