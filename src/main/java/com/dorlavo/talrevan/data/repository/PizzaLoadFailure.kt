package com.dorlavo.talrevan.data.repository

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.plugins.ResponseException
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import kotlinx.serialization.SerializationException

/** Why the catalog could not be loaded. */
enum class PizzaLoadFailure {
    /** No connection, an unknown host or a timeout. */
    NetworkUnavailable,
    /** The API answered with an HTTP error status. */
    ServerError,
    /** The API's body is not JSON of the pizzas. */
    InvalidResponse,
    Unknown,
}

fun Throwable.toPizzaLoadFailure(): PizzaLoadFailure = when (this) {
    is ResponseException -> PizzaLoadFailure.ServerError
    is ContentConvertException, is SerializationException, is NoTransformationFoundException ->
        PizzaLoadFailure.InvalidResponse
    // Connection refused, unknown host and every timeout are IOExceptions.
    is IOException -> PizzaLoadFailure.NetworkUnavailable
    else -> PizzaLoadFailure.Unknown
}
