// Stand-in for Minecraft's InteractionHand.
package net.minecraft.world

enum class InteractionHand { MAIN_HAND, OFF_HAND }
