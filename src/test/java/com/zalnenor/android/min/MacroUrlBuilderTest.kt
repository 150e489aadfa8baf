/*
 * Checks MacroUrlBuilder.forNativeTag. It replaces the tag's placeholders, fills the macros it
 * knows from the user agent and consent suppliers, and treats the macros it cannot fill according
 * to the MacroValue mode. It then trims and percent-encodes the result into a URI, and throws
 * URISyntaxException where no valid URI results.
 */
package com.zalnenor.android.min

import com.zalnenor.proto.`Models$Tag`
import com.zalnenor.proto.`Models$TagConfig`
import com.zalnenor.proto.`Tags$GetNativeTagResponse`

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

import java.net.URISyntaxException

/**
 * URL templates of a tag: its placeholders, the macros the SDK fills, the macros it cannot fill in
 * each mode, and the sanitizing of the result.
 */
class MacroUrlBuilderTest {
    /**
     * The placeholder's value itself holds [GDPR], and that macro is filled too, giving pub-1.
     */
    private val response = `Tags$GetNativeTagResponse`.newBuilder().setTag(`Models$Tag`.newBuilder()
        .setConfig(`Models$TagConfig`.newBuilder().putVastRequestPlaceholders("%%PUB%%", "pub-[GDPR]"))).build()
    /**
     * The user agent is Agent/1.0. GDPR applies, with the consent string "CP v/1".
     */
    private val builder = MacroUrlBuilder.forNativeTag(response, { "Agent/1.0" }, { null }, { ConsentData(true, "CP v/1") })

    private fun resolve(url: String, mode: MacroValue = MacroValue.ENCODE) = builder.resolve(url, mode).toString()

    @Test
    fun placeholdersAndKnownMacrosAreFilledAndTheRestFollowTheMode() {
        val url = resolve("https://ads.example/vast?p=%%PUB%%&c=[GDPRCONSENT]&r=[REGULATIONS]&ua=[USERAGENT]&cb=[CACHEBUSTING]&ifa=[IFATYPE]&x=[UNKNOWN]")
        // In ENCODE mode, the known macros are filled and encoded, and cache busting becomes
        // digits. [IFATYPE] is left unfilled, exactly like [UNKNOWN], and both keep their brackets
        // percent-encoded.
        assertTrue(url, Regex("https://ads.example/vast\\?p=pub-1&c=CP\\+v%2F1&r=gdpr&ua=Agent%2F1.0&cb=\\d+&ifa=%5BIFATYPE%5D&x=%5BUNKNOWN%5D").matches(url))

        val template = "https://ads.example/e?d=[DOMAIN]&x=[UNKNOWN]"
        // [DOMAIN] is not filled here, so it follows the mode just as [UNKNOWN] does: REMOVE
        // leaves it empty, UNKNOWN writes -1 and UNAVAILABLE writes -2.
        assertEquals("https://ads.example/e?d=&x=", resolve(template, MacroValue.REMOVE))
        assertEquals("https://ads.example/e?d=-1&x=-1", resolve(template, MacroValue.UNKNOWN))
        assertEquals("https://ads.example/e?d=-2&x=-2", resolve(template, MacroValue.UNAVAILABLE))
    }

    @Test
    fun theResultIsSanitizedAndAUrlWithoutHostOrTextIsRejected() {
        // The outer spaces are trimmed. The inner space, the pipe and the quotes are
        // percent-encoded.
        assertEquals("https://ads.example/a%20b%7Cc%22d%22", resolve("  https://ads.example/a b|c\"d\" "))
        // A URL with no host and a URL of blanks only are both rejected.
        for (bad in listOf("https:///vast.xml", "   ")) {
            try {
                resolve(bad)
                fail(bad)
            } catch (e: URISyntaxException) {
            }
        }
    }
}
