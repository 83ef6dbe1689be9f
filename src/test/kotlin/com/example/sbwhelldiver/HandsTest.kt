/*
 * Renders the first-person hands pass for the local player and compares the stacks drawn, and the
 * transforms they were drawn with, across three cases: C4 equipped, a shield in the off hand, and
 * neither. It also asserts that each pass leaves the pose stack at depth one.
 */
package com.example.sbwhelldiver

import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.item.C4Remote
import com.example.sbwhelldiver.item.DirectionalShield
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.ItemInHandRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class HandsTest {
    private val pose = PoseStack()

    /**
     * Renders one frame of hands at partial tick 0 into a fresh buffer source and returns it, so
     * each call's drawn list holds only that frame.
     */
    private fun hands() = MultiBufferSource.BufferSource().also {
        ItemInHandRenderer(Minecraft.getInstance().itemRenderer).renderHandsWithItems(0f, pose, it, Minecraft.getInstance().player!!, 0)
        // Depth 1 means every push made during the pass was popped again.
        assertEquals(1, pose.depth)
    }

    @Test
    fun `the hand pass draws the C4 hands, the shield pose or the vanilla hands`() {
        val player = freshPlayer()
        val local = Minecraft.getInstance().player!!
        local.inventory.items[local.inventory.selected] = ItemStack(GunItem())
        local.inventory.offhand = ItemStack(BallisticShield)
        C4Loadout.equip(player, 1, 0)
        // With C4 equipped, the charge and the remote are drawn in place of the gun and the
        // shield.
        assertEquals(listOf(C4Remote.CHARGE, C4Remote.ITEM), hands().drawn.map { it.first.item })

        C4Loadout.deselect(player)
        val shield = hands().drawn
        // The shield pose draws the gun once and the shield twice.
        assertEquals(listOf(GunItem::class.java, BallisticShield::class.java, BallisticShield::class.java), shield.map { it.first.item.javaClass })
        local.inventory.offhand = ItemStack.EMPTY
        val vanilla = hands().drawn
        assertEquals(1, vanilla.size)
        // The gun is lowered behind the shield.
        assertNotEquals(vanilla[0].second, shield[0].second)

        local.inventory.offhand = ItemStack(DirectionalShield)
        // A directional shield in the off hand also moves the gun away from its vanilla transform.
        assertNotEquals(vanilla[0].second, hands().drawn[0].second)
    }
}
