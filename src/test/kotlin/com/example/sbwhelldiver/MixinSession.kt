/*
 * Applies the mixins before any test loads a target class, as the launcher does before the game.
 */
package com.example.sbwhelldiver

import org.junit.platform.launcher.LauncherSession
import org.junit.platform.launcher.LauncherSessionListener
import standin.MixinLauncher

class MixinSession : LauncherSessionListener {
    override fun launcherSessionOpened(session: LauncherSession) = MixinLauncher.install()
}
