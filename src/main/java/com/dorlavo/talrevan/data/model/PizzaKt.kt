@file:JvmName("PizzaKt")

package com.dorlavo.talrevan.data.model

/** Returns the variant for [size], or `null` if there is none. */
fun Pizza.variantFor(size: PizzaSize): PizzaVariant? = variants.firstOrNull { it.size == size }
