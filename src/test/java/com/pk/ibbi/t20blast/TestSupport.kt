package com.pk.ibbi.t20blast

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import feed.FeedServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/** The feed stand-in serving [folder], with this JVM's http requests sent to it. */
fun feeds(folder: Path = Paths.get("stubs/feeds")): FeedServer = FeedServer(folder).useAsProxy()

/** A feed server whose every response breaks off after [part], with this JVM's http requests sent to it. */
fun brokenFeed(part: String): AutoCloseable {
    // Port 0 picks a free port, and the server binds to loopback only.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
        exchange.sendResponseHeaders(200, 0)
        exchange.responseBody.apply { write(part.toByteArray()); flush() }
        throw IOException("broken off")
    }
    server.start()
    // Sends this JVM's plain http requests through the server as a proxy. https requests are not
    // covered by these properties.
    System.setProperty("http.proxyHost", server.address.hostString)
    System.setProperty("http.proxyPort", server.address.port.toString())
    // The properties are cleared before stopping, so later requests go out directly again.
    return AutoCloseable { System.clearProperty("http.proxyHost"); System.clearProperty("http.proxyPort"); server.stop(0) }
}

fun prefs(): SharedPreferences =
    RuntimeEnvironment.getApplication().getSharedPreferences("T20Blast", Context.MODE_PRIVATE)

/** Runs the main looper, and lets the app's own threads work, until [done] holds. */
fun idleUntil(done: () -> Boolean) {
    // Gives up after 10 s so that a condition that never holds fails the test instead of hanging
    // it.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The sleep lets background threads progress. Each round also moves the looper clock
        // forward by 10 ms.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** The texts that [view] and the views inside it show, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
