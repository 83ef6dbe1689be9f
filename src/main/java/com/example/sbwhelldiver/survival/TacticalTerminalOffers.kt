/*
 * Holds a fixed catalogue of tactical terminal purchases and destroyer refills, each priced as a
 * SampleCost. The offer list is built through a private helper, sorted by cost and indexed by id,
 * while the refills keep their listed order and get their own index. The ids function reads both
 * lists to give the ids for one category. Everything here is a read-only value set up when the
 * object is first used, so callers need no setup call and no call order.
 */
package com.example.sbwhelldiver.survival

object TacticalTerminalOffers {
    /**
     * The same SampleCost instance is the price of the first refill below, so both always show the
     * same 50 common and 15 rare.
     */
    val destroyerCall = SampleCost(50, 15)
    /**
     * Kept in listed order, not sorted by cost, because ids() puts these ids ahead of the BASIC
     * offers exactly as written. The prices rise with the second argument: 5 costs (50, 15), 20
     * costs (200, 60, 1) and 40 costs (400, 120, 5).
     */
    val refills = listOf(
        DestroyerRefill("destroyer_call", 5, destroyerCall, 5),
        DestroyerRefill("destroyer_call_20", 20, SampleCost(200, 60, 1), 3),
        DestroyerRefill("destroyer_call_40", 40, SampleCost(400, 120, 5), 1)
    )
    /**
     * Refill ids appear only in this map and never in byId, so a lookup by id must check both
     * maps. An unknown id gives null.
     */
    val refillsById = refills.associateBy { it.id }

    /**
     * Only superSample is ever left out in the calls below, so an offer written with two numbers
     * such as (50, 15) has a superSample of 0.
     */
    private fun offer(
        category: TerminalCategory,
        id: String,
        common: Int,
        rare: Int = 0,
        superSample: Int = 0
    ) = TerminalOffer(id, category, SampleCost(common, rare, superSample))

    /**
     * Sorted by superSample, then rare, then common, so listing order within a category is lost.
     * For example, orbital_railcannon_strike (110, 15, 5) ends up before orbital_120mm_he_barrage
     * (125, 18, 5) because its rare is lower. sortedWith is stable, so equal costs keep their
     * written order: eagle_strafing_run stays ahead of eagle_smoke_strike, since both cost (50,
     * 15, 0).
     */
    val all = listOf(
        offer(TerminalCategory.BASIC, "resupply", 150, 50, 1),
        offer(TerminalCategory.BASIC, "hellbomb", 300, 80, 5),
        offer(TerminalCategory.ORBITAL, "orbital_precision_strike", 50, 15),
        offer(TerminalCategory.ORBITAL, "orbital_smoke_strike", 65, 15),
        offer(TerminalCategory.ORBITAL, "orbital_ems_strike", 65, 15),
        offer(TerminalCategory.ORBITAL, "orbital_gas_strike", 75, 15),
        offer(TerminalCategory.ORBITAL, "orbital_gatling_barrage", 75, 15),
        offer(TerminalCategory.ORBITAL, "orbital_airburst_strike", 90, 15),
        offer(TerminalCategory.ORBITAL, "orbital_120mm_he_barrage", 125, 18, 5),
        offer(TerminalCategory.ORBITAL, "orbital_railcannon_strike", 110, 15, 5),
        offer(TerminalCategory.ORBITAL, "orbital_380mm_he_barrage", 150, 20, 5),
        offer(TerminalCategory.ORBITAL, "orbital_walking_barrage", 150, 20, 5),
        offer(TerminalCategory.ORBITAL, "orbital_napalm_barrage", 160, 22, 5),
        offer(TerminalCategory.ORBITAL, "orbital_laser", 180, 25, 5),
        offer(TerminalCategory.EAGLE, "eagle_strafing_run", 50, 15),
        offer(TerminalCategory.EAGLE, "eagle_smoke_strike", 50, 15),
        offer(TerminalCategory.EAGLE, "eagle_airstrike", 80, 15),
        offer(TerminalCategory.EAGLE, "eagle_cluster_bomb", 80, 15),
        offer(TerminalCategory.EAGLE, "eagle_napalm_airstrike", 110, 15, 5),
        offer(TerminalCategory.EAGLE, "eagle_gas_strike", 110, 15, 5),
        offer(TerminalCategory.EAGLE, "eagle_110mm_rocket_pods", 90, 15),
        offer(TerminalCategory.EAGLE, "eagle_500kg_bomb", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "machine_gun_sentry", 50, 15),
        offer(TerminalCategory.SENTRY, "gatling_sentry", 75, 15),
        offer(TerminalCategory.SENTRY, "mortar_sentry", 75, 15),
        offer(TerminalCategory.SENTRY, "flame_sentry", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "gas_mortar_sentry", 90, 15),
        offer(TerminalCategory.SENTRY, "ems_mortar_sentry", 100, 15),
        offer(TerminalCategory.SENTRY, "tesla_tower", 100, 15),
        offer(TerminalCategory.SENTRY, "rocket_sentry", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "autocannon_sentry", 150, 20, 5),
        offer(TerminalCategory.SENTRY, "laser_sentry", 90, 15),
        offer(TerminalCategory.DEFENSE, "anti_personnel_minefield", 50, 15),
        offer(TerminalCategory.DEFENSE, "incendiary_minefield", 70, 15),
        offer(TerminalCategory.DEFENSE, "gas_minefield", 70, 15),
        offer(TerminalCategory.DEFENSE, "hmg_emplacement", 110, 15, 5),
        offer(TerminalCategory.DEFENSE, "shield_generator", 75, 15),
        offer(TerminalCategory.DEFENSE, "anti_tank_minefield", 70, 15),
        offer(TerminalCategory.DEFENSE, "anti_tank_emplacement", 150, 20, 5),
        offer(TerminalCategory.DEFENSE, "grenadier_battlement", 110, 15, 5),
        offer(TerminalCategory.BACKPACK, "supply_backpack", 260, 70, 10),
        offer(TerminalCategory.BACKPACK, "c4_backpack", 250, 60, 5),
        offer(TerminalCategory.BACKPACK, "hellbomb_backpack", 330, 90, 6),
        offer(TerminalCategory.BACKPACK, "jump_pack", 180, 40, 5),
        offer(TerminalCategory.BACKPACK, "hover_pack", 200, 45, 5),
        offer(TerminalCategory.BACKPACK, "warp_pack", 300, 90, 10),
        offer(TerminalCategory.BACKPACK, "shield_pack", 200, 45, 5),
        offer(TerminalCategory.BACKPACK, "directional_shield", 180, 40, 5),
        offer(TerminalCategory.BACKPACK, "ballistic_shield", 90, 20),
        offer(TerminalCategory.BACKPACK, "guard_dog", 180, 40, 5),
        offer(TerminalCategory.BACKPACK, "laser_guard_dog", 260, 70, 10),
        offer(TerminalCategory.BACKPACK, "stun_guard_dog", 280, 80, 10),
        offer(TerminalCategory.BACKPACK, "flame_guard_dog", 240, 60, 5),
        offer(TerminalCategory.BACKPACK, "gas_guard_dog", 220, 50, 5)
    ).sortedWith(
        compareBy<TerminalOffer> { it.cost.superSample }
            .thenBy { it.cost.rare }
            .thenBy { it.cost.common }
    )
    /**
     * ids() filters this sorted list, so each category's ids come out cheapest first by the same
     * superSample, rare and common order.
     */
    val byId = all.associateBy { it.id }

    // BASIC also lists the destroyer refills ahead of its own offers.
    fun ids(category: TerminalCategory): List<String> =
        if (category == TerminalCategory.BASIC) refills.map { it.id } + all.filter { it.category == category }.map { it.id }
        else all.filter { it.category == category }.map { it.id }
}
