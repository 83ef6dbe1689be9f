/*
 * Holds the catalog of stratagem input codes, each a list of the direction integers 0 to 3, and
 * the lookups built on it. The definitions list is the selectable pool, while the standalone
 * values cover fixed commands and super destroyer menus. commands builds the callable list by
 * putting four fixed entries ahead of a loadout. get and fromItem resolve an id or a held item to
 * a definition, and matching narrows a list by the directions entered so far.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.item.StratagemItem
import com.example.sbwhelldiver.survival.MachineDeployment
import net.minecraft.world.item.ItemStack

object Stratagems {
    /**
     * Directions are plain Ints, so every code here and every prefix given to matching is compared
     * by these numbers: UP is 0, RIGHT 1, DOWN 2, LEFT 3.
     */
    const val UP = 0
    const val RIGHT = 1
    const val DOWN = 2
    const val LEFT = 3

    /**
     * get scans this list first and returns the first entry with a given id. Entries that pass no
     * category use the constructor's default.
     */
    val definitions: List<StratagemDefinition> = listOf(
        // Orbital
        StratagemDefinition("orbital_gas_strike", listOf(RIGHT, RIGHT, DOWN, RIGHT), StratagemCategory.RED),
        StratagemDefinition("orbital_ems_strike", listOf(RIGHT, RIGHT, LEFT, DOWN), StratagemCategory.RED),
        StratagemDefinition("orbital_smoke_strike", listOf(RIGHT, RIGHT, DOWN, UP), StratagemCategory.RED),
        StratagemDefinition("orbital_napalm_barrage", listOf(RIGHT, RIGHT, DOWN, LEFT, RIGHT, UP), StratagemCategory.RED),
        StratagemDefinition("orbital_laser", listOf(RIGHT, DOWN, UP, RIGHT, DOWN), StratagemCategory.RED),
        StratagemDefinition("orbital_120mm_he_barrage", listOf(RIGHT, RIGHT, DOWN, LEFT, RIGHT, DOWN), StratagemCategory.RED),
        StratagemDefinition("orbital_380mm_he_barrage", listOf(RIGHT, DOWN, UP, UP, LEFT, DOWN, DOWN), StratagemCategory.RED),
        StratagemDefinition("orbital_walking_barrage", listOf(RIGHT, DOWN, RIGHT, DOWN, RIGHT, DOWN), StratagemCategory.RED),
        StratagemDefinition("orbital_airburst_strike", listOf(RIGHT, RIGHT, RIGHT), StratagemCategory.RED),
        StratagemDefinition("orbital_gatling_barrage", listOf(RIGHT, DOWN, LEFT, UP, UP), StratagemCategory.RED),
        StratagemDefinition("orbital_railcannon_strike", listOf(RIGHT, UP, DOWN, DOWN, RIGHT), StratagemCategory.RED),
        StratagemDefinition("orbital_precision_strike", listOf(RIGHT, RIGHT, UP), StratagemCategory.RED),

        // Eagle
        StratagemDefinition("eagle_smoke_strike", listOf(UP, RIGHT, UP, DOWN), StratagemCategory.RED),
        StratagemDefinition("eagle_gas_strike", listOf(UP, RIGHT, LEFT, RIGHT), StratagemCategory.RED),
        StratagemDefinition("eagle_napalm_airstrike", listOf(UP, RIGHT, DOWN, UP), StratagemCategory.RED),
        StratagemDefinition("eagle_cluster_bomb", listOf(UP, RIGHT, DOWN, DOWN, RIGHT), StratagemCategory.RED),
        StratagemDefinition("eagle_110mm_rocket_pods", listOf(UP, RIGHT, UP, LEFT), StratagemCategory.RED),
        StratagemDefinition("eagle_500kg_bomb", listOf(UP, RIGHT, DOWN, DOWN, DOWN), StratagemCategory.RED),
        StratagemDefinition("eagle_airstrike", listOf(UP, RIGHT, DOWN, RIGHT), StratagemCategory.RED),
        StratagemDefinition("eagle_strafing_run", listOf(UP, RIGHT, RIGHT), StratagemCategory.RED),

        // Backpacks and utility
        StratagemDefinition("stun_guard_dog", listOf(DOWN, UP, LEFT, UP, RIGHT, LEFT), StratagemCategory.BLUE),
        StratagemDefinition("gas_guard_dog", listOf(DOWN, UP, LEFT, UP, RIGHT, UP), StratagemCategory.BLUE),
        StratagemDefinition("flame_guard_dog", listOf(DOWN, UP, LEFT, UP, LEFT, LEFT), StratagemCategory.BLUE),
        StratagemDefinition("laser_guard_dog", listOf(DOWN, UP, LEFT, UP, RIGHT, RIGHT), StratagemCategory.BLUE),
        StratagemDefinition("supply_backpack", listOf(DOWN, LEFT, DOWN, UP, UP, DOWN), StratagemCategory.BLUE),
        StratagemDefinition("c4_backpack", listOf(DOWN, RIGHT, UP, UP, RIGHT, UP), StratagemCategory.BLUE),
        StratagemDefinition("hellbomb_backpack", listOf(DOWN, RIGHT, UP, UP, UP), StratagemCategory.BLUE),
        StratagemDefinition("jump_pack", listOf(DOWN, UP, UP, DOWN, UP), StratagemCategory.BLUE),
        StratagemDefinition("hover_pack", listOf(DOWN, UP, UP, DOWN, LEFT, RIGHT), StratagemCategory.BLUE),
        StratagemDefinition("ballistic_shield", listOf(DOWN, LEFT, DOWN, DOWN, UP, LEFT), StratagemCategory.BLUE),
        StratagemDefinition("directional_shield", listOf(DOWN, UP, LEFT, RIGHT, UP, UP), StratagemCategory.BLUE),
        StratagemDefinition("shield_pack", listOf(DOWN, UP, LEFT, RIGHT, LEFT, RIGHT), StratagemCategory.BLUE),
        StratagemDefinition("warp_pack", listOf(DOWN, LEFT, RIGHT, DOWN, LEFT, RIGHT), StratagemCategory.BLUE),
        StratagemDefinition("guard_dog", listOf(DOWN, UP, LEFT, UP, RIGHT, DOWN), StratagemCategory.BLUE),

        // Sentries, emplacements, mines
        StratagemDefinition("shield_generator", listOf(DOWN, UP, LEFT, RIGHT, LEFT, DOWN)),
        StratagemDefinition("grenadier_battlement", listOf(DOWN, RIGHT, DOWN, LEFT, RIGHT)),
        StratagemDefinition("anti_tank_emplacement", listOf(DOWN, UP, LEFT, RIGHT, RIGHT, RIGHT)),
        StratagemDefinition("hmg_emplacement", listOf(DOWN, UP, LEFT, RIGHT, RIGHT, LEFT)),
        StratagemDefinition("machine_gun_sentry", listOf(DOWN, UP, RIGHT, RIGHT, UP)),
        StratagemDefinition("gatling_sentry", listOf(DOWN, UP, RIGHT, LEFT)),
        StratagemDefinition("rocket_sentry", listOf(DOWN, UP, RIGHT, RIGHT, LEFT)),
        StratagemDefinition("autocannon_sentry", listOf(DOWN, UP, RIGHT, UP, LEFT, UP)),
        StratagemDefinition("mortar_sentry", listOf(DOWN, UP, RIGHT, RIGHT, DOWN)),
        StratagemDefinition("gas_mortar_sentry", listOf(DOWN, UP, RIGHT, DOWN, LEFT)),
        StratagemDefinition("ems_mortar_sentry", listOf(DOWN, DOWN, UP, UP, LEFT)),
        StratagemDefinition("flame_sentry", listOf(DOWN, UP, RIGHT, DOWN, UP, UP)),
        StratagemDefinition("laser_sentry", listOf(DOWN, UP, RIGHT, DOWN, UP, RIGHT)),
        StratagemDefinition("anti_personnel_minefield", listOf(DOWN, LEFT, UP, RIGHT)),
        StratagemDefinition("incendiary_minefield", listOf(DOWN, LEFT, LEFT, DOWN)),
        StratagemDefinition("gas_minefield", listOf(DOWN, LEFT, LEFT, RIGHT)),
        StratagemDefinition("anti_tank_minefield", listOf(DOWN, LEFT, UP, UP)),
        StratagemDefinition("tesla_tower", listOf(DOWN, UP, RIGHT, UP, LEFT, RIGHT)),
    )

    /**
     * get does not search this value, so looking up its id returns null. It reaches players only
     * through commands, where it always comes first.
     */
    val destroyerCall = StratagemDefinition(
        "call_super_destroyer",
        listOf(UP, UP, DOWN, DOWN, LEFT, RIGHT, LEFT, RIGHT),
    )
    /**
     * The code is taken from MachineDeployment.callCode, so changing that list changes what
     * players must enter for this entry.
     */
    val equipmentDeployment = StratagemDefinition(
        "machine_deployment_beacon",
        MachineDeployment.callCode,
        StratagemCategory.BLUE,
    )
    val resupply = StratagemDefinition(
        "resupply",
        listOf(DOWN, DOWN, UP, RIGHT),
        StratagemCategory.BLUE,
    )
    val hellbomb = StratagemDefinition(
        "hellbomb",
        listOf(DOWN, UP, LEFT, DOWN, UP, RIGHT, DOWN, UP),
        StratagemCategory.BLUE,
    )
    /**
     * destroyerDirection and destroyerManage are not searched by get or added by commands, so they
     * can only be used through direct references.
     */
    val destroyerDirection = StratagemDefinition(
        "destroyer_direction",
        listOf(UP, LEFT, RIGHT, DOWN),
    )
    val destroyerManage = StratagemDefinition(
        "destroyer_manage",
        listOf(LEFT, RIGHT),
    )
    /**
     * Each of these codes is a single input.
     */
    val destroyerDurations = listOf(
        StratagemDefinition("destroyer_duration_5", listOf(UP)),
        StratagemDefinition("destroyer_duration_20", listOf(LEFT)),
        StratagemDefinition("destroyer_duration_40", listOf(RIGHT)),
    )
    /**
     * commands adds this only when hasEagles is true, placing it between the fixed entries and the
     * loadout.
     */
    val eagleRearm = StratagemDefinition(
        "eagle_rearm",
        listOf(UP, UP, LEFT, UP, RIGHT),
    )

    /**
     * Compares the full dimension id string. Only minecraft:the_nether is refused; every other id
     * returns true.
     */
    fun dimensionAllowed(dimension: String): Boolean = dimension != "minecraft:the_nether"
    /**
     * Checks the id prefix alone, so any id beginning with orbital_ counts, whether or not it
     * appears in definitions.
     */
    fun isOrbital(id: String): Boolean = id.startsWith("orbital_")

    /**
     * hasEagles defaults to true when any non-null loadout entry has an id starting with eagle_.
     * Null slots stay in place after the fixed entries. For example, a loadout of
     * [eagle_airstrike, null] gives destroyerCall, equipmentDeployment, resupply, hellbomb,
     * eagleRearm, eagle_airstrike and null, which is seven entries.
     */
    fun commands(
        loadout: List<StratagemDefinition?>,
        hasEagles: Boolean = loadout.any { it?.id?.startsWith("eagle_") == true },
    ): List<StratagemDefinition?> =
        listOf(destroyerCall, equipmentDeployment, resupply, hellbomb) +
            if (hasEagles) listOf(eagleRearm) + loadout else loadout

    /**
     * Falls back to the three fixed commands only after definitions has no match. Any other id
     * returns null, including destroyerCall, the destroyer menu entries and eagleRearm.
     */
    fun get(id: String): StratagemDefinition? =
        definitions.firstOrNull { it.id == id }
            ?: listOf(equipmentDeployment, resupply, hellbomb).firstOrNull { it.id == id }

    fun fromItem(stack: ItemStack): StratagemDefinition? {
        // A stack whose item is not a StratagemItem yields null instead of throwing.
        val item = stack.item as? StratagemItem ?: return null
        // Only the path of dropEntityId is used and its namespace is dropped, so the path must
        // equal a definition id exactly.
        val id = item.dropEntityId?.path ?: return null
        return get(id)
    }

    /**
     * Null slots are dropped, and an empty prefix keeps every remaining entry. A code shorter than
     * the prefix is excluded. For example, with resupply (2, 2, 0, 1) and ems_mortar_sentry (2, 2,
     * 0, 0, 3) in the list, the prefix [2, 2, 0] keeps both, and adding 1 leaves only resupply.
     */
    fun matching(loadout: List<StratagemDefinition?>, prefix: List<Int>): List<StratagemDefinition> =
        loadout.filterNotNull().filter { prefix.size <= it.code.size && it.code.take(prefix.size) == prefix }
}
