/*
 * Runs client-only work only on the client distribution; the outer function is called there alone,
 * so a dedicated server never loads the client classes the inner block names.
 */
package com.example.sbwhelldiver.platform

import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.loading.FMLEnvironment

object ClientDispatch {
    fun unsafeRunWhenOn(dist: Dist, work: () -> () -> Unit) {
        if (FMLEnvironment.dist == dist) work()()
    }
}
