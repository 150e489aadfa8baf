/*
 * Builds an AdChainLoader for each tag response from a VastParser, a UrlLoader that fetches VAST
 * documents, the response's maximum wrapper depth and a fresh object from the pool's factory.
 * UrlLoader expands macros in a URL, checks the URI and sends a GET with headers derived from the
 * response. It then checks the URI on the response and returns the body as a stream. When the
 * response asks for sampled reporting, request, response and blocked events go to the event sink.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public final class VastLoaderFactory implements BiFunction {

    // Immutables
    public final Consumer<AdContext> eventSink;
    public final Function<Tags$GetNativeTagResponse, MacroResolver> tagToConfig;
    public final Function<Tags$GetNativeTagResponse, Map<String, String>> headersMapper;
    public final UriValidator uriValidator;
    /**
     * One pool per factory; each apply asks its factory for a new object.
     */
    public final LoaderPool loaderPool;

    public VastLoaderFactory(Consumer<AdContext> eventSink,
                             Function tagToConfig,
                             HeaderMapper headersMapper,
                             UriValidator uriValidator) {
        this.eventSink = eventSink;
        this.tagToConfig = tagToConfig;
        this.headersMapper = headersMapper;
        this.uriValidator = uriValidator;
        this.loaderPool = new LoaderPool();
    }

    /**
     * Supplies a new HeaderMapper and UriValidator, so both URI checks and header mapping are
     * active.
     */
    public static VastLoaderFactory create(Consumer<AdContext> eventSink,
                                           Function tagToConfig) {
        return new VastLoaderFactory(
                eventSink,
                tagToConfig,
                new HeaderMapper(),
                new UriValidator());
    }

    @Override
    public final Object apply(Object native_tag_response, Object tag) {
        Tags$GetNativeTagResponse response = (Tags$GetNativeTagResponse) native_tag_response;
        TagRequestTask.TagRequest requestContext = (TagRequestTask.TagRequest) tag;
        LoaderPool pool = loaderPool;
        // A new UrlLoader per call, bound to this response and request so that every fetch reports
        // with their ids.
        UrlLoader urlLoader = new UrlLoader(response, requestContext);
        int maxWrapperDepth = response.getMaxWrapperDepth();
        return new AdChainLoader(new VastParser(), urlLoader, maxWrapperDepth, pool.factory.create());
    }

    public final class UrlLoader implements ThrowingFunction {
        public final Tags$GetNativeTagResponse response;
        public final MacroResolver config;
        public final TagRequestTask.TagRequest requestContext;

        public UrlLoader(Tags$GetNativeTagResponse response, TagRequestTask.TagRequest requestContext) {
            this.response = response;
            // Resolves the macro config once per loader, through the outer factory's function.
            config = (MacroResolver) getTagToConfig(VastLoaderFactory.this).apply(response);
            this.requestContext = requestContext;
        }

        public final void validateUri(URI uri, String name) {
            // With no validator, every URI passes. On failure, a BlockedVastTagEvent goes out only
            // when sampled. The IllegalArgumentException is thrown either way, with a message such
            // as "final URI failed validation: " followed by the URI.
            if (uriValidator != null && !UriValidator.isValid(uri, response)) {
                if (response.getReportingShouldSample()) {
                    eventSink.accept(new BlockedVastTagEvent(
                            requestContext.contextId,
                            requestContext.placementId,
                            response,
                            uri
                    ));
                }
                throw new IllegalArgumentException(String.format("%s failed validation: %s", name, uri.toString()));
            }
        }

        @Override
        public final Object apply(Object url) throws ApiException, URISyntaxException {
            String rawUrl = (String) url;
            URI uri;
            try {
                // Macros are expanded together with the tag config's unknown-macros setting.
                uri = config.resolve(rawUrl, MacroValue.from(response.getTag().getConfig().getUnknownMacros()));
            } catch (URISyntaxException e) {
                // Rethrown with the input and index kept and "Invalid VAST URL: " placed before
                // the reason.
                throw new URISyntaxException(e.getInput(), Strings.builder("Invalid VAST URL: ").append(e.getReason()).toString(), e.getIndex());
            }

            validateUri(uri, "initial URI");

            final Function<Tags$GetNativeTagResponse, Map<String, String>> headers = VastLoaderFactory.this.headersMapper;
            // Without a header mapper, the request gets null headers while the event gets an empty
            // map.
            final Map<String, String> headerMap = headers == null ? null : headers.apply(response);

            if (response.getReportingShouldSample()) {
                eventSink.accept(new VastTagRequestEvent(
                        requestContext.contextId, requestContext.placementId,
                        response, uri.toString(), rawUrl, headerMap == null ? new HashMap<>() : headerMap));
            }

            final HttpResponse apiResponse = HttpExecutor.createGet(uri, headerMap).execute(null);

            if (response.getReportingShouldSample()) {
                eventSink.accept(new VerboseVastTagEvent(
                        requestContext.contextId, requestContext.placementId, response,
                        apiResponse.headers, apiResponse.uri, rawUrl, apiResponse.statusCode, apiResponse.body
                ));
            }

            // The URI reported by the response is checked only after the body has arrived and the
            // verbose event has been sent, so a rejected final URI still appears in that report.
            validateUri(apiResponse.uri, "final URI");
            return new ByteArrayInputStream(apiResponse.body);
        }
    }

    /**
     * Static accessor that the inner UrlLoader uses to read the outer factory's function.
     */
    public static Function getTagToConfig(VastLoaderFactory factory) {
        return factory.tagToConfig;
    }
}
