/*
 * The C4 backpack's detonator remote, shown in the main hand while the C4 loadout is selected.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.item.Item

class C4Remote : Item() {
    companion object {
        val ITEM = C4Remote()
        /** A charge in the hand, as the C4 hands draw it. */
        val CHARGE = Item()
    }
}
