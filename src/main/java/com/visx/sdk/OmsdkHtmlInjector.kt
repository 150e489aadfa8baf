package com.visx.sdk

/**
 * Inserts a script snippet into HTML next to the first match of a tag pattern that does not lie
 * inside an HTML comment. The patterns are tried by the caller in this order: after `<head>`,
 * before `<body>`, after `<html>`, before the first `<script>`, after `<!DOCTYPE>`, before the
 * first element, and before the very start.
 */
object OmsdkHtmlInjector {
    private val options = setOf(RegexOption.IGNORE_CASE)
    /**
     * The \b keeps tags such as <header> from matching as <head>.
     */
    val PREFERRED_AFTER = Regex("<head\\b[^>]*>", options)
    val PREFERRED_BEFORE = Regex("<body\\b[^>]*>", options)
    val SECONDARY_AFTER = Regex("<html\\b[^>]*>", options)
    /**
     * Only the opening of the tag is matched, since its attributes may contain '>'.
     */
    val SECONDARY_BEFORE = Regex("<script\\b", options)
    val TERTIARY_AFTER = Regex("<!DOCTYPE[^>]*>", options)
    /**
     * Any tag starting with a letter, so closing tags, comments and doctypes do not match.
     */
    val TERTIARY_BEFORE = Regex("<[a-z]", options)
    /**
     * Matches at index 0 only. It fails only when a comment range starts at 0.
     */
    val FALLBACK_BEFORE = Regex("^")

    /**
     * Appends [html] to [out] with [snippet] after the first match of [pattern]; false, with [out]
     * untouched, when no match lies outside [commentRanges] (pairs of start and end indexes).
     */
    fun injectAfter(html: String, out: StringBuilder, pattern: Regex, snippet: String, commentRanges: Array<IntArray>): Boolean =
        inject(html, out, pattern, snippet, commentRanges, true)

    fun injectBefore(html: String, out: StringBuilder, pattern: Regex, snippet: String, commentRanges: Array<IntArray>): Boolean =
        inject(html, out, pattern, snippet, commentRanges, false)

    private fun inject(
        html: String, out: StringBuilder, pattern: Regex, snippet: String,
        commentRanges: Array<IntArray>, after: Boolean
    ): Boolean {
        val match = pattern.findAll(html).firstOrNull { m ->
            commentRanges.none { m.range.first >= it[0] && m.range.first < it[1] }
        } ?: return false
        // range.last is inclusive. For example, with "<head>" at 0..5 the snippet goes in at 6.
        val at = if (after) match.range.last + 1 else match.range.first
        // out is appended to, not cleared, so it must start empty for the result to be the HTML
        // alone.
        out.append(html, 0, at).append(snippet).append(html, at, html.length)
        return true
    }
}
