package com.dorlavo.talrevan.data.model

/**
 * Pizza size.
 */
enum class PizzaSize {
    /**
     * Entry names double as API values: "m" gives M, while "XL" gives null. Renaming an entry
     * changes parsing.
     */
    S,
    M,
    L;

    companion object {
        /**
         * Matches [raw] against the size names, ignoring case.
         * Returns `null` if [raw] does not match any supported size.
         */
        fun fromApiValueOrNull(raw: String): PizzaSize? =
            entries.firstOrNull { it.name.equals(raw, ignoreCase = true) }
    }
}
