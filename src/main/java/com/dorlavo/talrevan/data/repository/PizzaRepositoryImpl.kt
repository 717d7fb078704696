package com.dorlavo.talrevan.data.repository

import com.dorlavo.talrevan.data.model.Pizza
import com.dorlavo.talrevan.data.remote.PizzasResponse
import com.dorlavo.talrevan.data.remote.toPizzas
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json

/**
 * Loads the catalog from the pizza API at [baseUrl]; the default is the API stand-in of stubs/
 * on this machine.
 */
class PizzaRepositoryImpl(
    private val baseUrl: String = "http://localhost:8080",
) : PizzaRepository {
    private val client = HttpClient(OkHttp) {
        // An HTTP error status throws a ResponseException instead of decoding the error body.
        expectSuccess = true
        install(ContentNegotiation) { json() }
    }

    override suspend fun getPizzas(): List<Pizza> =
        client.get("$baseUrl/pizzas").body<PizzasResponse>().toPizzas()
}
