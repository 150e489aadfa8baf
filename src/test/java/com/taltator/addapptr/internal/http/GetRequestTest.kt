/*
 * Checks that constructing a GetRequest is enough to send it. A JDK HttpServer on a loopback port
 * records the method, the path with its query and the X-Test header of what it receives, answers
 * 204 with no body, and the status code reaches the callback. Single-slot blocking queues carry
 * both values back to the test thread, which waits up to ten seconds for each.
 */
package com.taltator.addapptr.internal.http

import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Test

class GetRequestTest {

    @Test
    fun sendsTheRequestWhenMade() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val seen = ArrayBlockingQueue<String>(1)
        server.createContext("/pixel") { exchange ->
            seen.add("${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("X-Test")}")
            // A response length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        val statusCodes = ArrayBlockingQueue<Int>(1)
        try {
            GetRequest("http://127.0.0.1:${server.address.port}/pixel?price=1.5", mapOf("X-Test" to "yes")) {
                statusCodes.add(it)
            }

            assertEquals("GET /pixel?price=1.5 yes", seen.poll(10, TimeUnit.SECONDS))
            assertEquals(204, statusCodes.poll(10, TimeUnit.SECONDS))
        } finally {
            // Stopping with a delay of 0 closes the server at once, even when an assertion failed.
            server.stop(0)
        }
    }
}
