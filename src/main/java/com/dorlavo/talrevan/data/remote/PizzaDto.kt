package com.dorlavo.talrevan.data.remote

import kotlinx.serialization.Serializable

/**
 * One pizza of the "pizzas" list. Every field is required and non-null, so missing or null
 * values fail decoding.
 */
@Serializable
data class PizzaDto(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val variants: List<VariantDto>,
    val defaultSize: String,
)
