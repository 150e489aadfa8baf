package com.zalnenor.android.min;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Shares one DocumentBuilderFactory between the VAST loaders; {@code factory.create()} gives a
 * reader that parses a stream into a DOM document and closes it.
 */
public final class LoaderPool {
    public final Factory factory = new Factory();

    public static final class Factory {
        public final DocumentBuilderFactory builders = DocumentBuilderFactory.newInstance();

        public final ThrowingFunction<InputStream, Document> create() {
            return stream -> {
                try {
                    // Making the builder and parsing both hold the factory's lock, so loaders on
                    // several threads parse one at a time.
                    synchronized (builders) {
                        return builders.newDocumentBuilder().parse(stream);
                    }
                } finally {
                    // The stream is closed even when parsing throws.
                    stream.close();
                }
            };
        }
    }
}
