package com.dorlavo.talrevan

import java.io.File
import java.io.IOException
import java.net.Socket

/** Runs the pizza API stand-in of stubs/ as its own process on [port], as the README starts it. */
class StandIn(val port: Int) : AutoCloseable {
    private val process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "stubs/PizzaApi.java", "$port"
    ).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start()

    init {
        val deadline = System.currentTimeMillis() + 30_000
        while (!answers()) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "the stand-in did not start" }
            Thread.sleep(100)
        }
    }

    private fun answers() = try {
        Socket("localhost", port).close()
        true
    } catch (e: IOException) {
        false
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}
