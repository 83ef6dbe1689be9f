/*
 * First-person pose values for the shields and the C4 hands, read from
 * assets/sbw_helldiver/hand_poses.properties. Each group is a key prefix: "c4Throw.duration" is
 * the number duration of group c4Throw, and a vector is written as three comma-separated numbers.
 */
package com.example.sbwhelldiver.client

import java.util.Properties
import org.joml.Vector3f

object ShieldPoseSettings {
    private val properties = Properties().apply {
        ShieldPoseSettings::class.java.getResourceAsStream("/assets/sbw_helldiver/hand_poses.properties")!!.use { load(it) }
    }

    class Values(private val group: String) {
        private fun raw(name: String) = properties.getProperty("$group.$name")
            ?: throw IllegalArgumentException("no pose value $group.$name")

        fun number(name: String) = raw(name).trim().toFloat()

        fun vector(name: String) = raw(name).split(',').map { it.trim().toFloat() }.let { Vector3f(it[0], it[1], it[2]) }
    }

    fun group(name: String) = Values(name)

    val ballisticShield = Values("ballisticShield")
    val ballisticShieldWeapon = Values("ballisticShieldWeapon")
    val directionalShieldArm = Values("directionalShieldArm")
}
