/*
 * Builds two-hand C4 poses from named config groups: each Clip reads start, middle and end frames
 * and eases between them over a tick duration, and Profile gives every C4Loadout.Action a clip
 * plus fixed left and right mounts. Recover runs from the throw clip's end frame to idle's start
 * frame, and reload starts at idle's start frame, so these transitions join without a jump.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.client.ShieldPoseSettings.Values
import com.example.sbwhelldiver.item.C4Loadout
import kotlin.math.roundToInt
import org.joml.Vector3f

object C4PoseSettings {
    data class Grip(val position: Vector3f, val rotation: Vector3f) {
        /**
         * Copies the vectors first because JOML's lerp changes its receiver, which would otherwise
         * alter this grip.
         */
        fun blend(other: Grip, t: Float) = Grip(
            Vector3f(position).lerp(other.position, t),
            Vector3f(rotation).lerp(other.rotation, t),
        )
    }

    data class Mount(val position: Vector3f, val rotation: Vector3f, val scale: Float)
    data class Frame(val left: Grip, val right: Grip) {
        fun blend(other: Frame, t: Float) = Frame(left.blend(other.left, t), right.blend(other.right, t))
    }

    class Clip(values: Values, maxTicks: Int, start: Frame? = null, end: Frame? = null) {
        // Duration is configured in seconds; 20 ticks per second.
        private val duration = (values.number("duration") * 20f).coerceIn(1f, maxTicks.toFloat())
        val ticks = duration.roundToInt()
        /**
         * Keeps both divisions in at() away from zero.
         */
        private val middle = values.number("middleTime").coerceIn(0.05f, 0.95f)
        val startFrame = start ?: frame(values, "start")
        private val middleFrame = frame(values, "middle")
        val endFrame = end ?: frame(values, "end")

        fun at(elapsed: Float, durationTicks: Float = duration): Frame {
            val time = elapsed / durationTicks
            return when {
                time <= 0f -> startFrame
                time >= 1f -> endFrame
                // For example, with middle 0.5 and time 0.25, the blend input is 0.5 and
                // smoothstep returns 0.5.
                time <= middle -> startFrame.blend(middleFrame, smooth(time / middle))
                else -> middleFrame.blend(endFrame, smooth((time - middle) / (1f - middle)))
            }
        }

        // Smoothstep easing.
        private fun smooth(time: Float) = time * time * (3f - 2f * time)
        private fun frame(values: Values, name: String) = Frame(
            Grip(values.vector("${name}LeftPosition"), values.vector("${name}LeftRotation")),
            Grip(values.vector("${name}RightPosition"), values.vector("${name}RightRotation")),
        )
    }

    class Profile(group: (String) -> Values) {
        /**
         * A maxTicks of 1 forces idle to last one tick.
         */
        val idle = Clip(group("c4Idle"), 1)
        private val throwClip = Clip(group("c4Throw"), C4Loadout.Action.THROW.ticks)
        /**
         * This must stay below idle and throwClip, because properties initialize in declaration
         * order. THROW and THROW_HOLD share a single clip instance.
         */
        private val clips = C4Loadout.Action.entries.associateWith { action ->
            when (action) {
                C4Loadout.Action.THROW, C4Loadout.Action.THROW_HOLD -> throwClip
                C4Loadout.Action.RECOVER -> Clip(group("c4Recover"), action.ticks, throwClip.endFrame, idle.startFrame)
                C4Loadout.Action.RELOAD -> Clip(group("c4Reload"), action.ticks, idle.startFrame)
                else -> Clip(group("c4" + action.name.lowercase().replaceFirstChar { it.uppercaseChar() }), action.ticks)
            }
        }

        /**
         * getValue cannot fail here, since clips is built from every Action entry.
         */
        fun clip(action: C4Loadout.Action): Clip = clips.getValue(action)
        private val mounts = group("c4Mount")
        val leftMount = Mount(mounts.vector("leftPosition"), mounts.vector("leftRotation"), mounts.number("leftScale").coerceIn(0.5f, 3f))
        val rightMount = Mount(mounts.vector("rightPosition"), mounts.vector("rightRotation"), mounts.number("rightScale").coerceIn(0.5f, 3f))
    }
}
