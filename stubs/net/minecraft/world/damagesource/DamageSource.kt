// Stand-in for Minecraft's DamageSource: who caused the damage and what delivered it.
package net.minecraft.world.damagesource

import net.minecraft.world.entity.Entity

class DamageSource(val directEntity: Entity?, val entity: Entity?)
