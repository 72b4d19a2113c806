package com.fenbevex.newsapps.testing

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Starts the stand-in server (stubs/server) once per test JVM, as a child process on port 443,
 * the port of the app's https URLs; the test run's hosts file points the app's server names at
 * this machine.
 */
object StandInServer {
    private var process: Process? = null

    @Synchronized
    fun start() {
        // Also returns when anything at all already listens on 443, so no second copy is launched
        // next to it.
        if (process?.isAlive == true || isListening()) return
        val buildDir = File(System.getProperty("build.dir", "target"))
        val java = File(System.getProperty("java.home"), "bin/java").path
        val started = ProcessBuilder(
            java, "stubs/server/StubServer.java", "443", "stubs/server/data",
            File(buildDir, "stub-server/server.p12").path
        ).redirectErrorStream(true)
            .redirectOutput(File(buildDir, "stub-server/process.log"))
            .start()
        process = started
        // The hook ends the child when the test JVM exits, even if stop is never called.
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        while (!isListening()) {
            // A dead child means the wait can't succeed, and its output is in process.log next to
            // the keystore.
            check(started.isAlive) { "the stand-in server stopped: see $buildDir/stub-server/" }
            check(System.currentTimeMillis() < deadline) { "the stand-in server did not start" }
            Thread.sleep(200)
        }
    }

    @Synchronized
    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }

    private fun isListening(): Boolean = try {
        // A 500 ms connect timeout. Any failure, refused or timed out, reads as not listening.
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 500) }
        true
    } catch (e: Exception) {
        false
    }
}
