package com.dorlavo.talrevan.data.model

/**
 * Domain-level pizza card.
 *
 * [variants] lists the available size/price variants; [defaultSize] is the default size.
 */
data class Pizza(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val variants: List<PizzaVariant>,
    val defaultSize: PizzaSize,
)

/** Returns the variant for [size], or `null` if there is none. */
fun Pizza.variantFor(size: PizzaSize): PizzaVariant? = variants.firstOrNull { it.size == size }
