/*
 * Parses the InLine element of the first Ad in a VAST document into the ParsedVast built by the
 * base parser. After the base parse it adds each non-empty media file as an Asset, then
 * click-through URLs, the linear duration, the ad serving id, universal ad ids from the first
 * creative and the raw ad parameters. The duration step is the only one that rejects the document:
 * a missing or unset Duration throws a VastValidationException carrying the error tracker URLs
 * already gathered. XPath failures propagate to the caller.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import lombok.SneakyThrows;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InlineVastParser extends VastAdParser {

    @Override
    public final String getRootPath() {
        return "//VAST/Ad[1]/InLine";
    }

    @Override
    public final ParsedVast parseAd(
            final Document document,
            final XPath xpath,
            final ParsedVast result
    ) throws XPathExpressionException {

        // The base parse runs first and produces the ParsedVast that every later step adds to.
        final ParsedVast newVast = super.parseAd(document, xpath, result);
        final NodeList mediaFiles = (NodeList) xpath.evaluate(getLinearPath() + "/MediaFiles/MediaFile", document, XPathConstants.NODESET);

        for (int idx = 0, sz = mediaFiles.getLength(); idx < sz; idx++) {
            final Node mediaFileNode = mediaFiles.item(idx);
            // MediaFile entries whose trimmed text is empty are skipped entirely, producing
            // neither an Asset nor an error.
            final String url = mediaFileNode.getTextContent().trim();
            if (url.length() > 0) {
                final NamedNodeMap attributes = mediaFileNode.getAttributes();
                final String type = VastUtils.getAttributeValue(attributes, "type");
                final String widthAttribute = VastUtils.getAttributeValue(attributes, "width");
                // Missing or unparseable numbers fall back to 0; for example width "640" gives
                // 640, while "640px" or an absent attribute leaves 0. Height and bitrate follow
                // the same rule.
                int width = 0;
                if (widthAttribute != null) {
                    try {
                        width = Integer.parseInt(widthAttribute);
                    } catch (Exception e) {

                    }
                }
                final String heightAttribute = VastUtils.getAttributeValue(attributes, "height");
                int height = 0;
                if (heightAttribute != null) {
                    try {
                        height = Integer.parseInt(heightAttribute);
                    } catch (Exception e) {

                    }
                }
                final String bitrateAttribute = VastUtils.getAttributeValue(attributes, "bitrate");
                int bitrate = 0;
                if (bitrateAttribute != null) {
                    try {
                        bitrate = Integer.parseInt(bitrateAttribute);
                    } catch (Exception e) {
                    }
                }
                // When the attribute is absent, scalable defaults to false and maintainAspectRatio
                // to true.
                final boolean scalable = VastUtils.getBooleanAttribute(attributes, "scalable", false);
                final boolean maintainAspectRatio = VastUtils.getBooleanAttribute(attributes, "maintainAspectRatio", true);
                final String apiFramework = VastUtils.getAttributeValue(attributes, "apiFramework");
                newVast.mediaFiles.add(new Asset(
                        url,
                        type,
                        width,
                        height,
                        bitrate,
                        scalable,
                        maintainAspectRatio,
                        apiFramework
                ));
            }
        }
        addClickThroughs(document, xpath, newVast);
        parseDuration(document, xpath, newVast);

        {
            // Only the first AdServingId node is read, and its text is trimmed.
            final String universalAdIdPath = getRootPath() + "/AdServingId";
            final NodeList evaluation = (NodeList) xpath.evaluate(universalAdIdPath, document, XPathConstants.NODESET);
            if (evaluation.getLength() > 0) {
                final String adServingId = evaluation.item(0).getTextContent();
                if (adServingId != null) {
                    newVast.adServingId = adServingId.trim();
                }
            }
        }

        {
            // Universal ad ids are read only from the first Creative; each node adds one entry
            // pairing its idRegistry attribute with its trimmed text, and duplicates are kept.
            final String universalAdIdPath = Strings.concat(getRootPath(), "/Creatives/Creative[1]/UniversalAdId");
            final NodeList evaluation = (NodeList) xpath.evaluate(universalAdIdPath, document, XPathConstants.NODESET);

            for (int idx = 0, sz = evaluation.getLength(); idx < sz; ++idx) {
                final Node pNode = evaluation.item(idx);
                final String registry = VastUtils.getAttributeValue(pNode.getAttributes(), "idRegistry");
                final String value = null == pNode.getTextContent() ? null : pNode.getTextContent().trim();
                newVast.universalAdIds.add(new Companion(registry, value));
            }
        }

        {
            final String adParametersPath = getLinearPath() + "/AdParameters";
            final NodeList evaluation = (NodeList) xpath.evaluate(adParametersPath, document, XPathConstants.NODESET);
            if (evaluation.getLength() > 0) {
                // Unlike the other values, the ad parameters are stored untrimmed, and only the
                // first node counts.
                final String adParameters = evaluation.item(0).getTextContent();
                newVast.adParameters = adParameters;
            }
        }

        return newVast;
    }

    /**
     * Adds each ClickThrough under the linear element's VideoClicks in document order, trimmed,
     * skipping empty ones.
     */
    public final void addClickThroughs(final Document document, final XPath xpath, final ParsedVast newVast) throws XPathExpressionException {
        final String videoClickUrlsPath = getLinearPath() + "/VideoClicks/ClickThrough";

        final NodeList clickThroughs = (NodeList) xpath.evaluate(videoClickUrlsPath, document, XPathConstants.NODESET);
        for (int idx = 0; idx < clickThroughs.getLength(); idx++) {
            final String clickThrough = clickThroughs.item(idx).getTextContent().trim();
            if (clickThrough.length() > 0) {
                newVast.addClickThrough(clickThrough);
            }
        }
    }

    /**
     * SneakyThrows lets XPathExpressionException escape without being declared. The error URLs are
     * taken from newVast's error trackers before the check so either failure can carry them. With
     * one or more Duration nodes only the first is parsed through VastUtils.parseTimeOffset and
     * the others are ignored; both failures use code 101.
     */
    @SneakyThrows
    public final void parseDuration(
            final Document document,
            final XPath xpath,
            final ParsedVast newVast
    ) {
        final NodeList durations = (NodeList) xpath.evaluate(getLinearPath() + "/Duration", document, XPathConstants.NODESET);
        final List<String> errorUrls = Preconditions.mapOrDefault(newVast.trackers.get(EventType.error), InlineVastParser::extractUrls, Collections.emptyList());
        switch (durations.getLength()) {
            case 0:
                final VastValidationException error = new VastValidationException("Linear is missing Duration element", 101);
                error.errorUrls.addAll(errorUrls);
                throw error;
            default: {
                final String duration = durations.item(0).getTextContent();
                if (duration != null) {
                    newVast.duration = VastUtils.parseTimeOffset(duration);
                } else {
                    final VastValidationException err = new VastValidationException("Duration value is not set", 101);
                    err.errorUrls.addAll(errorUrls);
                    throw err;
                }
            }
        }
    }

    public static List<String> extractUrls(final Collection<Tracker> errorTrackers) {
        return ListStream.of(errorTrackers).map(Tracker::getUrl).items;
    }
}
