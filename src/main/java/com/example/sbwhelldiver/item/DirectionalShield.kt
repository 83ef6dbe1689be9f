/*
 * The directional shield, whose raised arm DirectionalShieldArmBlend draws.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.item.Item

object DirectionalShield : Item()
