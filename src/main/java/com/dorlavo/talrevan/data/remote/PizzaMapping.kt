package com.dorlavo.talrevan.data.remote

import com.dorlavo.talrevan.data.model.Pizza
import com.dorlavo.talrevan.data.model.PizzaSize
import com.dorlavo.talrevan.data.model.PizzaVariant

/**
 * Variants of a size the app doesn't know are dropped. A pizza is dropped too when its default
 * size is unknown or has no variant, since the catalog opens each pizza on its default size.
 */
fun PizzasResponse.toPizzas(): List<Pizza> = pizzas.mapNotNull { dto ->
    val variants = dto.variants.mapNotNull { variant ->
        PizzaSize.fromApiValueOrNull(variant.size)?.let { PizzaVariant(it, variant.price) }
    }
    val defaultSize = PizzaSize.fromApiValueOrNull(dto.defaultSize)
        ?.takeIf { size -> variants.any { it.size == size } } ?: return@mapNotNull null
    Pizza(dto.id, dto.name, dto.description, dto.imageUrl, variants, defaultSize)
}
