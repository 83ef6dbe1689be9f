/*
 * Moves a pose by a position, a rotation in degrees (X, then Y, then Z) and a scale.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import org.joml.Quaternionf
import org.joml.Vector3f

internal fun PoseStack.place(position: Vector3f, rotation: Vector3f, scale: Float = 1f) {
    translate(position.x, position.y, position.z)
    mulPose(Quaternionf().rotateXYZ(Math.toRadians(rotation.x.toDouble()).toFloat(), Math.toRadians(rotation.y.toDouble()).toFloat(), Math.toRadians(rotation.z.toDouble()).toFloat()))
    scale(scale, scale, scale)
}
