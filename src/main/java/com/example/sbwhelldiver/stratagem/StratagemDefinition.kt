/*
 * One stratagem: its id, the direction code that calls it in and the colour group it belongs to.
 */
package com.example.sbwhelldiver.stratagem

enum class StratagemCategory { RED, BLUE, GREEN }

data class StratagemDefinition(
    val id: String,
    val code: List<Int>,
    val category: StratagemCategory = StratagemCategory.GREEN,
)
