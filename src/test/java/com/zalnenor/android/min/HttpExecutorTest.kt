/*
 * Checks HttpExecutor against a local FeedApiServer started for each test and stopped after it.
 * The tests cover request headers, redirects, the error for an unknown path, a protobuf body sent
 * through middlewares, and the signing headers that SignatureMiddleware adds. The server records
 * every request it gets, so the tests can check exactly what went out on the wire.
 */
package com.zalnenor.android.min

import com.google.protobuf.ByteString
import com.zalnenor.proto.`Models$ErrorCause`

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

import java.net.URI
import java.util.Base64

import server.FeedApiServer

/**
 * The feed-ad SDK's HTTP requests against the stand-in API: middlewares, redirects, errors and a
 * protobuf body.
 */
class HttpExecutorTest {
    private val server = FeedApiServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aGetCarriesItsHeadersAndFollowsARedirect() {
        // The redirect path sends the client on to /echo?page=2. execute(null) sends no body.
        val response = HttpExecutor.createGet(URI.create(server.url() + "redirect?to=/echo?page=2"), mapOf("X-Placement" to "feed-top")).execute(null)

        assertEquals(200, response.statusCode)
        // The echo path answers with the method and path it received.
        assertEquals("GET /echo?page=2", String(response.body))
        // response.uri is the final URI after the redirect, not the one requested.
        assertEquals(URI.create(server.url() + "echo?page=2"), response.uri)
        assertEquals("text/plain", response.headers.getFirst("content-type"))
        // The header sent as X-Placement is found under X-placement in the server's record of the
        // redirected request.
        assertEquals("feed-top", server.requests().last().headers["X-placement"]?.single())
    }

    @Test
    fun anUnknownPathIsAnApiExceptionWithItsCode() {
        try {
            // A 404 is thrown as an ApiException, not returned as a response.
            HttpExecutor.createGet(URI.create(server.url() + "1/unknown"), null).execute(null)
            fail()
        } catch (e: ApiException) {
            assertEquals(404, e.code)
        }
    }

    @Test
    fun aProtobufPostIsAnsweredAndParsed() {
        val cause = `Models$ErrorCause`.newBuilder().setMessage("timeout").build()
        // Set before UriFactory.forPath runs, so "echo" resolves against this server.
        System.setProperty("feedad.apiUrl", server.url())
        val post = HttpExecutor(HttpMethod.POST, UriFactory.forPath("echo"), listOf(HeadersMiddleware(mapOf("Content-Type" to "application/x-protobuf")), DefaultMiddleware()))

        val response = post.execute(cause.toByteArray())

        // The echo path returns the body unchanged, so it parses back into an equal message.
        assertEquals(cause, `Models$ErrorCause`.parseFrom(response.body))
        assertEquals("application/x-protobuf", response.headers.getFirst("Content-Type"))
        assertTrue(server.requests().single().method == "POST")
    }

    @Test
    fun aSignedRequestCarriesItsPublisherAndAVerifiableSignature() {
        // The part of the placement before the colon is the publisher id, and the part after it is
        // the secret. The body is empty.
        HttpExecutor(HttpMethod.POST, URI.create(server.url() + "echo"), listOf(SignatureMiddleware(AdPlacement("pub-1:s3cret")))).execute(ByteArray(0))

        val headers = server.requests().single().headers.mapValues { it.value.single() }
        // The salt arrives as Base64 and must decode to 16 bytes.
        val salt = Base64.getDecoder().decode(headers["X-request-salt"])
        // Recomputes the signature from the secret, the salt and the timestamp that were sent. It
        // must match the signature header byte for byte.
        val expected = RequestSigner("s3cret", ByteString.copyFrom(salt), headers["X-request-timestamp"]!!.toLong()).signature
        assertEquals("pub-1", headers["X-publisher-id"])
        assertEquals(16, salt.size)
        assertEquals(Base64.getEncoder().encodeToString(expected), headers["X-request-signature"])
        try {
            // A placement with nothing after the colon is rejected.
            AdPlacement("no-secret:")
            fail()
        } catch (e: InvalidPlacementException) {
        }
    }
}
