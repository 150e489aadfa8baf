/*
 * Turns a parsed VAST DOM into a ParsedVast in a fixed order: version check, document-level Error
 * URLs, presence of an Ad, then delegation to a wrapper or inline parser for the first Ad. XPath
 * failures surface as XmlParseException.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import lombok.SneakyThrows;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Parses VAST documents of version 2 and above. Note that this will not download any documents,
 * an already parsed DOM document has to be passed.
 */
final public class VastParser implements DocumentParser {

    public final ParsedVast parse(final Document document) throws XmlParseException, NoVastTagException, UnsupportedVersionException {
        final XPath xpath = XPathFactory.newInstance().newXPath();

        try {
            final ParsedVast result = parseVersion(document, xpath);

            final NodeList errorNodes = (NodeList) xpath.evaluate("//VAST/Error",
                    document, XPathConstants.NODESET);

            for (int i = 0; i < errorNodes.getLength(); i++) {
                final String textContent = errorNodes.item(i).getTextContent().trim();
                if (textContent.length() > 0) {
                    // These error URLs are added before checkHasAd so that a MissingAdException
                    // can already carry them.
                    result.addEvent(com.zalnenor.android.min.EventType.error, textContent, null);
                }
            }

            checkHasAd(document, xpath, result);

            final VastAdParser adVast;
            // Wrapper is checked before InLine, so a first Ad containing both is parsed as a
            // wrapper; with neither, the document is rejected as not VAST.
            if (((NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET)).getLength() > 0) {
                adVast = new VastWrapperParser();
            } else if (((NodeList) xpath.evaluate("//VAST/Ad[1]/InLine", document, XPathConstants.NODESET)).getLength() > 0) {
                adVast = new InlineVastParser();
            } else {
                throw new NoVastTagException("This is no VAST Tag", null);
            }

            return adVast.parseAd(document, xpath, result);
        } catch (XPathExpressionException e) {
            throw new XmlParseException(e);
        }
    }

    public static
    ParsedVast parseVersion(final Document document, final XPath xpath) throws UnsupportedVersionException, XPathExpressionException {
        // Versions below 2.0, such as "1.0", are rejected, and a version VastVersion.parse cannot
        // read as numbers also becomes an UnsupportedVersionException holding the raw text.
        final String version = xpath.evaluate("//VAST/@version", document);
        try {
            final VastVersion vastVersion = VastVersion.parse(version);
            if (vastVersion.compareTo(new VastVersion(2, 0)) < 0) {
                throw new UnsupportedVersionException(version);
            }
            return new ParsedVast(vastVersion);
        } catch (NumberFormatException e) {
            throw new UnsupportedVersionException(version);
        }
    }

    @SneakyThrows
    public static void checkHasAd(final Document document, final XPath xpath, final ParsedVast result) {
        // Only the first Ad is checked; the thrown MissingAdException carries whatever error
        // tracker URLs result already holds, or none.
        if (((NodeList) xpath.evaluate("//VAST/Ad[1]", document, XPathConstants.NODESET)).getLength() == 0) {
            final MissingAdException ex = new MissingAdException("no Ad element found");
            final List<String> errorList = Preconditions.mapOrDefault(result.trackers.get(EventType.error), VastParser::extractUrls, Collections.<String>emptyList());
            ex.errorUrls.addAll(errorList);
            throw ex;
        }
    }

    public static List<String> extractUrls(final Collection<Tracker> errorTrackers) {
        return ListStream.of(errorTrackers).map(Tracker::getUrl).items;
    }
}
