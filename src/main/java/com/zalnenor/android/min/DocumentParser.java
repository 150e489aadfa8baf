package com.zalnenor.android.min;

import org.w3c.dom.Document;

/**
 * Reads one VAST document into a parse result.
 */
public interface DocumentParser {
    /**
     * Takes a DOM tree already built, so XML syntax errors arise before this call.
     */
    ParsedVast parse(Document document);
}
