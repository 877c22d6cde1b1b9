package com.talvavia.ninjiaslideshow

import java.io.File

/**
 * Starts the stand-in server (stubs/server/server.py) once per test JVM on a free port of this machine and points
 * the app at it through the `api.base_url` setting. Call [start] before the app first touches ApiClient.
 */
object StubServer {
    val baseUrl: String by lazy {
        val process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, "--port", "0", "--quiet")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val ready = process.inputStream.bufferedReader().readLine() ?: error("stand-in server did not start")
        Regex("http://\\S+/").find(ready)!!.value.also { System.setProperty("api.base_url", it) }
    }

    fun start(): String = baseUrl
}
