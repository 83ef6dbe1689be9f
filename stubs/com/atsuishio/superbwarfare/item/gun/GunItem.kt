// Stand-in for the weapons mod's gun item base class.
package com.atsuishio.superbwarfare.item.gun

import net.minecraft.world.item.Item

open class GunItem : Item()
