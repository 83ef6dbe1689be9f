/*
 * A stratagem beacon. Thrown, it calls in the entity that dropEntityId names.
 */
package com.example.sbwhelldiver.item

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item

class StratagemItem(val dropEntityId: ResourceLocation?) : Item() {
    companion object {
        fun beacon(id: String) = StratagemItem(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", id))
    }
}
