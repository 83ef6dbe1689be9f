// Stand-in for NeoForge's FMLEnvironment: which distribution this run is.
package net.neoforged.fml.loading

import net.neoforged.api.distmarker.Dist

object FMLEnvironment {
    @JvmField var dist = Dist.CLIENT
}
