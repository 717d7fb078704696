/*
 * Serializable wrapper for a payload whose required pizzas field holds a PizzaDto list.
 */
package com.dorlavo.talrevan.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PizzasResponse(
    val pizzas: List<PizzaDto>
)
