/*
 * Loads a VAST ad by following a chain of wrapper documents and merging each into one VastAd. For
 * each URL, the stream is fetched, read into a DOM and parsed, and its trackers, impressions,
 * verifications, extensions and creative data are folded into the shared ad. load starts at depth
 * 0 with wrappers allowed. loadWrapperChain then recurses into each document's adTagUri until a
 * document names none. When a VastException escapes, load adds the error tracker URLs gathered so
 * far and sets the URL, then throws it again. Checked exceptions pass through undeclared via
 * rethrow.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public final class AdChainLoader implements VastLoader {
    public final DocumentParser parser;
    public final ThrowingFunction<String, InputStream> streamLoader;
    /**
     * The check is depth > maxWrapperDepth, so with 2 the documents at depths 0 through 3 are
     * fetched, and a wrapper URL found at depth 3 throws.
     */
    public final int maxWrapperDepth;
    public final ThrowingFunction<InputStream, Document> documentReader;

    public AdChainLoader(VastParser parser, VastLoaderFactory.UrlLoader streamLoader, int maxWrapperDepth, ThrowingFunction documentReader) {
        this.parser = parser;
        this.streamLoader = streamLoader;
        this.maxWrapperDepth = maxWrapperDepth;
        this.documentReader = documentReader;
    }

    @Override
    public final VastAd load(String url) {
        try {
            VastAd ad = new VastAd();
            try {
                // lets the checked exception be caught below
                if (false) {
                    throw (VastException) null;
                }
                loadWrapperChain(url, ad, 0, true);
                return ad;
            } catch (VastException e) {
                // The error trackers come from every document merged before the failure, because
                // ad is filled in place during the recursion.
                Collection errorUrls = Preconditions.mapOrDefault((List) ad.trackers.get(EventType.error), AdChainLoader::errorUrls, Collections.emptyList());
                e.errorUrls.addAll(errorUrls);
                // Each enclosing level overwrites url with the wrapper URL it followed, so it is
                // still null here only when the root document itself failed.
                if (e.url == null) {
                    e.url = url;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Maps each error Tracker to its URL string, keeping order.
     */
    public static List errorUrls(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    public final void loadWrapperChain(String url, VastAd ad, int depth, boolean wrappersAllowed) {
        try {
            InputStream stream;
            try {
                stream = streamLoader.apply(url);
            } catch (Throwable e) {
                // Any failure opening the stream, checked or not, is reported as an I/O error.
                throw new VastIoException(e);
            }
            Document document;
            try {
                document = documentReader.apply(stream);
            } catch (Throwable e) {
                // Only IOExceptions from the reader stay I/O errors; every other reader failure
                // becomes a parse error.
                if (e instanceof IOException) {
                    throw new VastIoException(e);
                }
                throw new VastParseException("SAX parsing failed", e);
            }
            ParsedVast result = ((VastParser) parser).parse(document);
            // Trackers are appended per event type, so a wrapper's trackers and the inline ad's
            // trackers all fire. The first list seen for a type is copied into a new ArrayList
            // rather than stored as is.
            for (Map.Entry entry : result.trackers.entrySet()) {
                EventType key = (EventType) entry.getKey();
                List list = (List) ad.trackers.get(key);
                if (list != null) {
                    list.addAll((Collection) entry.getValue());
                    continue;
                }
                ad.trackers.put(key, new ArrayList<>((Collection) entry.getValue()));
            }
            // adId, adSystem and creative are overwritten, so the innermost document wins.
            // Impressions, verifications and companions accumulate, and the title changes only
            // when the new one is non-null.
            ad.adId = result.adId;
            ad.impressionUrls.addAll(result.impressionUrls);
            ad.adSystem = result.adSystem;
            ad.mergeCreatives(result);
            ad.verifications.addAll(result.verifications);
            ad.creative = result.creative;
            ad.companionAds.addAll(result.universalAdIds);
            String adTitle = result.adTitle;
            if (adTitle != null) {
                ad.adTitle = adTitle;
            }
            // an extension replaces any earlier one with the same id
            for (VastExtension extension : (ArrayList<VastExtension>) result.extensions) {
                Iterator iterator = ad.extensions.iterator();
                while (iterator.hasNext()) {
                    if (((VastExtension) iterator.next()).getId().equals(extension.getId())) {
                        iterator.remove();
                    }
                }
                ad.extensions.add(extension);
            }
            String wrapperUrl = result.adTagUri;
            if (wrapperUrl != null) {
                // wrappersAllowed is always true for the root and otherwise comes from the parent
                // document's followAdditionalWrappers.
                if (!wrappersAllowed) {
                    throw new WrapperNotAllowedException("no additional wrappers allowed");
                }
                if (depth > this.maxWrapperDepth) {
                    throw new WrapperDepthExceededException("maximum wrapper depth exceeded: " + depth);
                }
                int nextDepth = depth + 1;
                try {
                    // lets the checked exception be caught below
                    if (false) {
                        throw (VastException) null;
                    }
                    // This document's followAdditionalWrappers decides whether the next one may
                    // itself be a wrapper.
                    loadWrapperChain(wrapperUrl, ad, nextDepth, result.followAdditionalWrappers);
                } catch (VastException e) {
                    e.url = wrapperUrl;
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(t) to end a branch.
        throw (T) thrown;
    }
}
