/*
 * The mod's entity types: what a thrown beacon calls in, and the charges and bombs that explode.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.entity.HellbombEntity
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.entity.EntityType
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Entity types are held in a deferred register under the sbw_helldiver namespace; a holder such as
 * C4_CHARGE can only be resolved with get() after register has handed the register to the mod bus.
 */
object ModEntities {
    private val TYPES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "sbw_helldiver")

    val HELLBOMB = TYPES.register("hellbomb") { EntityType(::HellbombEntity) }
    val ARMED_HELLBOMB_BACKPACK = TYPES.register("armed_hellbomb_backpack") { EntityType(::ArmedHellbombBackpackEntity) }
    val C4_CHARGE = TYPES.register("c4_charge") { EntityType(::C4ChargeEntity) }

    /**
     * HelldiversMod calls this once from its init with the Kotlin for Forge mod bus.
     */
    fun register(bus: IEventBus) = TYPES.register(bus)
}
