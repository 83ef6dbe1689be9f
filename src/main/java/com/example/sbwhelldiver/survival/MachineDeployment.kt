/*
 * The machine deployment beacon: the code that calls it in.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.stratagem.Stratagems

object MachineDeployment {
    val callCode = listOf(Stratagems.DOWN, Stratagems.DOWN, Stratagems.LEFT, Stratagems.RIGHT)
}
