// Stand-in for Mojang's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex

import org.joml.Matrix4f
import org.joml.Quaternionf

class PoseStack {
    private val poses = ArrayDeque(listOf(Matrix4f()))

    val depth get() = poses.size
    /**
     * Returns the matrix itself, whereas Mojang's last() returns a Pose.
     */
    fun last(): Matrix4f = poses.last()
    fun pushPose() = poses.addLast(Matrix4f(poses.last()))
    fun popPose() { poses.removeLast() }
    fun translate(x: Float, y: Float, z: Float) { poses.last().translate(x, y, z) }
    fun mulPose(rotation: Quaternionf) { poses.last().rotate(rotation) }
    fun scale(x: Float, y: Float, z: Float) { poses.last().scale(x, y, z) }
}
