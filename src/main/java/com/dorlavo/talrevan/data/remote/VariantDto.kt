/*
 * Serializable size-and-price pair where both fields are required and price decodes as Double.
 */
package com.dorlavo.talrevan.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class VariantDto(
    val size: String,
    val price: Double
)
