/*
 * Parser for VAST Wrapper ads. parseAd runs the base parser, then reads followAdditionalWrappers
 * from the first Ad's Wrapper, defaulting to true. parseWrapper requires a non-empty VASTAdTagURI
 * and stores it on the ParsedVast as adTagUri. A missing URI throws VastWrapperException carrying
 * the URLs of the event's error trackers.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public final class VastWrapperParser extends VastAdParser {



    public static void parseWrapper(Document document, XPath xPath, ParsedVast event)
            throws XPathExpressionException {

        NodeList vastNodes;
        String vastUrl = null;
        vastNodes = (NodeList) xPath.evaluate(Strings.concat("//VAST/Ad[1]/Wrapper", "/VASTAdTagURI"),
                document, XPathConstants.NODESET);

        if (vastNodes.getLength() > 0) {
            vastUrl = vastNodes.item(0).getTextContent().trim();
        }


        // filtered holds the URLs that extractUrls maps from the event's error trackers, or the
        // empty-list default. It is used only when the wrapper has no tag URI.
        List filtered = Preconditions.mapOrDefault(
                (Collection) event.trackers.get(EventType.error),
                VastWrapperParser::extractUrls, Collections.emptyList());

        // A URI that is blank after trimming counts as missing.
        if (vastUrl == null || vastUrl.length() == 0) {
            VastWrapperException e = new VastWrapperException("wrapper without VASTAdTagURI");
            e.errorUrls.addAll(filtered);
            throw e;
        }
        event.adTagUri = vastUrl;
    }

    /**
     * Maps each Tracker in the collection to its URL string.
     */
    public static List extractUrls(Collection collection) {
        ListStream<Tracker> trs = ListStream.of(collection);
        return trs.map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    @Override
    public final ParsedVast parseAd(Document doc, XPath xpath, ParsedVast parentEvent)
            throws XPathExpressionException {
        ParsedVast event = super.parseAd(doc, xpath, parentEvent);

        // Only the first Ad's Wrapper is read, the same path as getRootPath.
        NodeList nWrappers = (NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper", doc, XPathConstants.NODESET);
        if (nWrappers.getLength() > 0) {
            NamedNodeMap att = nWrappers.item(0).getAttributes();
            // A present value other than "true", in any case, turns following off. For example,
            // "false" or "no" gives false.
            event.followAdditionalWrappers = VastUtils.getBooleanAttribute(att, "followAdditionalWrappers", true);
        } else {
            event.followAdditionalWrappers = true;
        }

        // Runs after the base parse, so the event's error trackers are already available to
        // parseWrapper.
        parseWrapper(doc, xpath, event);
        return event;
    }

    @Override
    public final String getRootPath() {
        return "//VAST/Ad[1]/Wrapper";
    }


}
