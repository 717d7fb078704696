package com.dorlavo.talrevan.data

import com.dorlavo.talrevan.StandIn
import com.dorlavo.talrevan.data.model.PizzaSize
import com.dorlavo.talrevan.data.model.PizzaVariant
import com.dorlavo.talrevan.data.remote.PizzaDto
import com.dorlavo.talrevan.data.remote.PizzasResponse
import com.dorlavo.talrevan.data.remote.VariantDto
import com.dorlavo.talrevan.data.remote.toPizzas
import com.dorlavo.talrevan.data.repository.PizzaLoadFailure
import com.dorlavo.talrevan.data.repository.PizzaRepositoryImpl
import com.dorlavo.talrevan.data.repository.toPizzaLoadFailure
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PizzaRepositoryTest {
    /**
     * Binds port 0 so the system picks an unused port, then closes the socket and returns that
     * number.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    /**
     * Expects getPizzas to throw; if it returns instead, the !! fails the test with a
     * NullPointerException.
     */
    private fun failureOf(baseUrl: String) =
        runBlocking { runCatching { PizzaRepositoryImpl(baseUrl).getPizzas() } }.exceptionOrNull()!!.toPizzaLoadFailure()

    @Test fun getsTheStandInsPizzasMapped() {
        val port = freePort()
        val pizzas = StandIn(port).use { runBlocking { PizzaRepositoryImpl("http://localhost:$port").getPizzas() } }
        assertEquals(listOf("Margherita", "Pepperoni", "Funghi", "Quattro Formaggi"), pizzas.map { it.name })
        // The stand-in's XL variant is dropped.
        assertEquals(
            listOf(PizzaVariant(PizzaSize.S, 8.5), PizzaVariant(PizzaSize.M, 10.5), PizzaVariant(PizzaSize.L, 12.5)),
            pizzas[1].variants
        )
        assertEquals(PizzaSize.L, pizzas[2].defaultSize)
        assertEquals("http://localhost:$port/images/pepperoni.png", pizzas[1].imageUrl)
    }

    @Test fun pizzasWithoutTheirDefaultSizeAreDropped() {
        fun dto(id: String, defaultSize: String) =
            PizzaDto(id, id, "", "", listOf(VariantDto("s", 5.0), VariantDto("XL", 9.0)), defaultSize)
        // Worked case: kept has variant s, which maps to S, and default S, so it stays;
        // unknownDefault defaults to XL, a dropped size; noVariant defaults to M, which it lacks.
        val pizzas = PizzasResponse(listOf(dto("kept", "S"), dto("unknownDefault", "XL"), dto("noVariant", "M"))).toPizzas()
        assertEquals(listOf("kept"), pizzas.map { it.id })
        assertEquals(listOf(PizzaVariant(PizzaSize.S, 5.0)), pizzas[0].variants)
    }

    @Test fun failuresMapToTheirKinds() {
        assertEquals(PizzaLoadFailure.NetworkUnavailable, failureOf("http://localhost:${freePort()}"))
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // Length -1 sends the 500 with no body; the /error and /malformed prefixes let one server
        // cover both cases, since the request lands under each base URL.
        server.createContext("/error/pizzas") { it.sendResponseHeaders(500, -1); it.close() }
        server.createContext("/malformed/pizzas") { exchange ->
            val body = """{"pizzas": [{"id": "1"}]}""".toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://localhost:${server.address.port}"
            assertEquals(PizzaLoadFailure.ServerError, failureOf("$base/error"))
            assertEquals(PizzaLoadFailure.InvalidResponse, failureOf("$base/malformed"))
        } finally {
            server.stop(0)
        }
    }
}
