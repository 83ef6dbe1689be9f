/*
 * The Eagle's attacks and how many of each it carries between rearms.
 */
package com.example.sbwhelldiver.entity

enum class EagleAttack(val id: String, val defaultUses: Int) {
    AIRSTRIKE("eagle_airstrike", 2),
    STRAFING_RUN("eagle_strafing_run", 4),
    CLUSTER_BOMB("eagle_cluster_bomb", 4),
    ROCKET_PODS("eagle_110mm_rocket_pods", 2),
    BOMB_500KG("eagle_500kg_bomb", 2),
    SMOKE_STRIKE("eagle_smoke_strike", 4),
    GAS_STRIKE("eagle_gas_strike", 4),
    NAPALM_AIRSTRIKE("eagle_napalm_airstrike", 4);

    companion object {
        fun fromId(id: String) = entries.first { it.id == id }
    }
}
