package com.dorlavo.talrevan.data.model

/**
 * One size/price variant of a [Pizza].
 */
data class PizzaVariant(
    val size: PizzaSize,
    val price: Double,
)
