/*
 * Reads one VAST ad element from a parsed XML document into a ParsedVast using XPath queries.
 * Subclasses supply only the ad's root path; every query is built from it, and linear data is read
 * from the first Creative's Linear element. parseAd is the entry point: it records error,
 * tracking, click, impression and viewability URLs as events on the result, then reads the skip
 * offset, ad verifications and icons. The result's version must be set before parseAd runs,
 * because it selects where verifications are looked up. Blank URLs, unknown event names and
 * incomplete verifications or icons are skipped rather than failing the parse.
 */
package com.zalnenor.android.min;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class VastAdParser {
  /**
   * Absolute XPath of the ad element this parser handles; every other path is appended to it.
   */
  public abstract String getRootPath();

  public final String getLinearPath() {
    // Only the first Creative is read; for a root path R this gives
    // R/Creatives/Creative[1]/Linear.
    return getRootPath() + "/Creatives/Creative[1]/Linear";
  }

  public final void parseClickTracking(final Document xml, final XPath xPath,
      final ParsedVast result) throws XPathExpressionException {
    final String xpath = getLinearPath() + "/VideoClicks/ClickTracking";
    // Each ClickTracking text is trimmed, so whitespace-only elements are skipped. Each non-blank
    // one becomes a click event with no offset.
    final Consumer<String> clickTrackingConsumer =
        (url) -> result.addEvent(EventType.click, url, null);
    final NodeList clickTrackings =
        (NodeList) xPath.evaluate(xpath, xml, XPathConstants.NODESET);

    for (int i = 0; i < clickTrackings.getLength(); i++) {
      final String url = clickTrackings.item(i).getTextContent().trim();
      if (url.length() > 0) {
        clickTrackingConsumer.accept(url);
      }
    }
  }

  public final void parseImpressions(final Document xml, final XPath xPath,
      final ParsedVast result) throws XPathExpressionException {
    // Impression elements are read directly under the root, not under the Linear element. Each
    // non-blank one becomes an impression event.
    final String xpath = getRootPath() + "/Impression";
    final Consumer<String> impressionConsumer =
        (url) -> result.addEvent(EventType.impression, url, null);
    final NodeList impressions =
        (NodeList) xPath.evaluate(xpath, xml, XPathConstants.NODESET);

    for (int i = 0; i < impressions.getLength(); i++) {
      final String url = impressions.item(i).getTextContent().trim();
      if (url.length() > 0) {
        impressionConsumer.accept(url);
      }
    }
  }

  public final void parseNotViewable(final Document xml, final XPath xPath,
      final ParsedVast result) throws XPathExpressionException {
    // NotViewable and Viewable follow the same pattern as impressions, producing notViewable and
    // viewable events.
    final String xpath = getRootPath() + "/ViewableImpression/NotViewable";
    final Consumer<String> impressionConsumer =
        (url) -> result.addEvent(EventType.notViewable, url, null);
    final NodeList impressions =
        (NodeList) xPath.evaluate(xpath, xml, XPathConstants.NODESET);

    for (int i = 0; i < impressions.getLength(); i++) {
      final String url = impressions.item(i).getTextContent().trim();
      if (url.length() > 0) {
        impressionConsumer.accept(url);
      }
    }
  }

  public final void parseViewable(final Document xml, final XPath xPath,
      final ParsedVast result) throws XPathExpressionException {
    final String xpath = getRootPath() + "/ViewableImpression/Viewable";
    final Consumer<String> impressionConsumer =
        (url) -> result.addEvent(EventType.viewable, url, null);
    final NodeList impressions =
        (NodeList) xPath.evaluate(xpath, xml, XPathConstants.NODESET);

    for (int i = 0; i < impressions.getLength(); i++) {
      final String url = impressions.item(i).getTextContent().trim();
      if (url.length() > 0) {
        impressionConsumer.accept(url);
      }
    }
  }

  /**
   * Fills and returns the same result object it was given. An XPathExpressionException from any
   * query propagates to the caller, leaving the result partly filled.
   */
  public ParsedVast parseAd(
      final Document xml, final XPath xPath, final ParsedVast result)
      throws XPathExpressionException {
    // Error URLs under the root are recorded as error events before anything else.
    final NodeList errors =
        (NodeList) xPath.evaluate(getRootPath() + "/Error", xml, XPathConstants.NODESET);
    for (int i = 0; i < errors.getLength(); i++) {
      final String url = errors.item(i).getTextContent().trim();
      if (url.length() > 0) {
        result.addEvent(EventType.error, url, null);
      }
    }
    // A Tracking element is kept only when its URL is non-blank and its event attribute exactly
    // names an EventType constant, since valueOf is case-sensitive. The optional offset attribute
    // is passed through as raw text, or null if absent.
    final NodeList tracking =
        (NodeList) xPath.evaluate(getLinearPath() + "/TrackingEvents/Tracking", xml,
            XPathConstants.NODESET);
    for (int i = 0; i < tracking.getLength(); i++) {
      final Node eventNode = tracking.item(i);
      final String url = eventNode.getTextContent().trim();
      if (url.length() > 0) {
        final NamedNodeMap attrs = eventNode.getAttributes();
        if (attrs != null) {
          final Node eventValue = attrs.getNamedItem("event");
          final Node offset = attrs.getNamedItem("offset");
          EventType type = null;
          if (eventValue != null) {
            final String eventName = eventValue.getNodeValue();
            try {
              // An unknown event name throws here and leaves type null, so that element is dropped
              // instead of aborting the parse.
              type = EventType.valueOf(eventName);
            } catch (IllegalArgumentException ignore) {
              /* Ignore */
            }
          }
          final String offsetText = offset == null ? null : offset.getNodeValue();
          if (type != null) {
            result.addEvent(type, url, offsetText);
          }
        }
      }
    }
    // Each of these helpers appends to the same result, after the tracking events gathered above.
    parseClickTracking(xml, xPath, result);
    parseImpressions(xml, xPath, result);
    parseViewable(xml, xPath, result);
    parseNotViewable(xml, xPath, result);

    // Parse skipoffset attribute of Linear element
    final NodeList linears = (NodeList) xPath.evaluate(getLinearPath(), xml, XPathConstants.NODESET);
    // With no matching Linear, skipOffset keeps its previous value; with several, the last one's
    // attribute is kept.
    for (int i = 0; i < linears.getLength(); i++) {
      final Node linearnode = linears.item(i);
      result.skipOffset = VastUtils.getAttributeValue(linearnode.getAttributes(), "skipoffset");
    }

    // Parse for verifications
    final NodeList verifications = (NodeList)
        xPath.evaluate(result.version.compareTo(new VastVersion(4, 1)) >= 0
                ? (getRootPath() + "/AdVerifications/Verification")
                : (getRootPath()
                    + "/Extensions/Extension[@type=\"AdVerifications\"]"
                    + "/AdVerifications/Verification"),
        xml, XPathConstants.NODESET);

    // The node list iterated here was chosen by version. From VAST 4.1 on it is AdVerifications
    // under the root, while for 4.0 and earlier it is the Extension whose type attribute is
    // AdVerifications.
    for (int i = 0; i < verifications.getLength(); i++) {
      final Node verification = verifications.item(i);
      final NamedNodeMap attributes = verification.getAttributes();
      // A verification without a vendor attribute is skipped.
      final String vendor = VastUtils.getAttributeValue(attributes, "vendor");

      if (vendor == null) {
        continue;
      }

      final Verification v = new Verification(vendor);

      final NodeList resources =
          (NodeList) xPath.evaluate("JavaScriptResource", verification, XPathConstants.NODESET);

      // A JavaScriptResource is used only when its content is non-blank and it has an apiFramework
      // attribute. browserOptional is read with true passed as the default.
      for (int n = 0; n < resources.getLength(); n += 1) {
        final Node resourceNode = resources.item(n);
        final String content = resourceNode.getTextContent().trim();

        if (content.length() <= 0) {
          continue;
        }

        final NamedNodeMap jsAttributes = resourceNode.getAttributes();
        final String apiFramework = VastUtils.getAttributeValue(jsAttributes, "apiFramework");
        final boolean browserOptional = VastUtils.getBooleanAttribute(jsAttributes, "browserOptional", true);

        if (apiFramework == null) {
          continue;
        }

        final Verification.JavaScriptResource res =
            new Verification.JavaScriptResource(content, apiFramework, browserOptional);
        v.resources.add(res);
      }

      // A verification with no usable script resource is dropped entirely, so its trackers and
      // parameters are never read.
      if (v.resources.isEmpty()) {
        continue;
      }

      // The verification is added before its trackers and parameters are filled. The same object
      // is then updated in place, so the list entry reflects those changes.
      result.verifications.add(v);

      final NodeList events =
          (NodeList) xPath.evaluate("TrackingEvents/Tracking", verification, XPathConstants.NODESET);

      for (int n = 0; n < events.getLength(); n += 1) {
        final Node eventNode = events.item(n);
        final String eventName = VastUtils.getAttributeValue(eventNode.getAttributes(), "event");

        EventType type = null;
        try {
          type = eventName == null ? null : EventType.valueOf(eventName);
        } catch (IllegalArgumentException ignore) {
          /* Ignore */
        }

        // Only verificationNotExecuted trackers are kept. A missing or unknown event name leaves
        // type null, and equals with null is false, so those trackers are skipped too.
        if (!EventType.verificationNotExecuted.equals(type)) {
          continue;
        }

        final String targetUrl = eventNode.getTextContent().trim();
        if (targetUrl.length() > 0) {
          final Tracker event = new TrackerImpl(type, targetUrl, null);
          v.trackers.add(event);
        }
      }

      final NodeList params =
          (NodeList) xPath.evaluate("VerificationParameters", verification, XPathConstants.NODESET);
      // Only the first VerificationParameters element is used, trimmed; with none, parameters is
      // not set here.
      if (params.getLength() > 0) {
        v.parameters = params.item(0).getTextContent().trim();
      }
    }
    parseIcons(xml, xPath, result);
    return result;
  }

  /**
   * Builds an Icon for each Icon element under the Linear creative. An icon is skipped if it lacks
   * a program attribute or its static resource fails to parse; every other attribute is optional.
   */
  public final void parseIcons(final Document xml, final XPath xPath, final ParsedVast result)
      throws XPathExpressionException {
    final NodeList iconNodes =
        (NodeList) xPath.evaluate(getLinearPath() + "/Icons/Icon", xml, XPathConstants.NODESET);

    for (int i = 0; i < iconNodes.getLength(); i += 1) {
      final Node iconNode = iconNodes.item(i);
      final NamedNodeMap attributes = iconNode.getAttributes();
      final String program = VastUtils.getAttributeValue(attributes, "program");

      if (program == null) {
        continue;
      }

      final ImageResource creative;
      try {
        creative = VastUtils.parseStaticResource(xPath, iconNode);
      } catch (VastParseException e) {
        continue;
      }

      final Icon.Builder builder = new Icon.Builder(program, creative);

      // Positions go through parseOffset, so a missing or unrecognised position becomes -5000.
      builder.xPosition = parseOffset(VastUtils.getAttributeValue(attributes, "xPosition"));
      builder.yPosition = parseOffset(VastUtils.getAttributeValue(attributes, "yPosition"));
      builder.apiFramework = VastUtils.getAttributeValue(attributes, "apiFramework");

      final String pxratio = VastUtils.getAttributeValue(attributes, "pxratio");
      // pixelRatio defaults to 1 and falls back to 1 on any parse failure; for example "2" gives 2
      // and "1.5" gives 1.
      int pixelRatio = 1;
      if (pxratio != null) {
        try {
          pixelRatio = Integer.parseInt(pxratio);
        } catch (Exception e) {
          pixelRatio = 1;
        }
      }

      builder.pixelRatio = pixelRatio;

      final String duration = VastUtils.getAttributeValue(attributes, "duration");
      if (duration != null) {
        // An unparsable duration or offset is ignored, leaving the builder's own value in place.
        try {
          builder.duration = VastUtils.parseTimeOffset(duration);
        } catch (VastParseException ignore) {
          /* Ignore */
        }
      }
      final String offset = VastUtils.getAttributeValue(attributes, "offset");
      if (offset != null) {
        try {
          builder.offset = VastUtils.parseTimeOffset(offset);
        } catch (VastParseException ignore) {
          /* Ignore */
        }
      }

      {
        // Each non-blank IconViewTracking text is added as a view tracking URL.
        final Consumer<String> viewTracking = builder::addViewTracking;
        final NodeList viewTrackers =
            (NodeList) xPath.evaluate("IconViewTracking", iconNode, XPathConstants.NODESET);

        for (int n = 0; n < viewTrackers.getLength(); n += 1) {
          final String trackingUrl = viewTrackers.item(n).getTextContent().trim();
          if (trackingUrl.length() > 0) {
            viewTracking.accept(trackingUrl);
          }
        }
      }

      try {
        // Only the first IconClicks element is read, and the click-through URLs, click tracking
        // URLs and fallback images all come from it.
        final Node clicks = (Node) xPath.evaluate("IconClicks[1]", iconNode, XPathConstants.NODE);
        {
          final Consumer<String> clickThrough = builder::addClickThrough;
          final NodeList eventNode =
              (NodeList) xPath.evaluate("IconClickThrough", clicks, XPathConstants.NODESET);

          for (int n = 0; n < eventNode.getLength(); n += 1) {
            final String targetUrl = eventNode.item(n).getTextContent().trim();
            if (targetUrl.length() > 0) {
              clickThrough.accept(targetUrl);
            }
          }
        }
        {
          final Consumer<String> clickTracking = builder::addClickTracking;
          final NodeList trackers =
              (NodeList) xPath.evaluate("IconClickTracking", clicks, XPathConstants.NODESET);

          for (int n = 0; n < trackers.getLength(); n += 1) {
            final String trackingUrl = trackers.item(n).getTextContent().trim();
            if (trackingUrl.length() > 0) {
              clickTracking.accept(trackingUrl);
            }
          }
        }
        {
          final NodeList images = (NodeList) xPath.evaluate(
              "IconClickFallbackImages/IconClickFallbackImage", clicks, XPathConstants.NODESET);

          for (int n = 0; n < images.getLength(); n += 1) {
            try {
              // A fallback image that fails to parse is skipped without dropping the other images
              // or the icon.
              final ImageResource fallback = VastUtils.parseStaticResource(xPath, images.item(n));
              builder.fallbackImages.add(fallback);
            } catch (VastParseException ignore) {
              /* ignore */
            }
          }
        }
      } catch (XPathExpressionException | IllegalStateException | NullPointerException ignore) {
        /* Ignore */
      }
      // An XPathExpressionException, IllegalStateException or NullPointerException in the click
      // section is swallowed by the catch above. The icon is still added with whatever was
      // collected before the failure.
      final Icon icon = new Icon(builder);
      result.icons.add(icon);
    }
  }

  // Numeric positions are returned as is; named positions map to negative codes, -5000 is unknown
  public static int parseOffset(final String position) {
    if (position == null) {
      return -5000;
    }

    try {
      return Integer.parseInt(position);
    } catch (NumberFormatException ignore) {
      /* Ignore */
    }

    // This switch is reached only for non-numeric text. The match is case-sensitive, so "left"
    // gives -1000 while "Left" gives -5000.
    switch (position) {
      case "top":
        return -3000;
      case "right":
        return -2000;
      case "bottom":
        return -4000;
      case "left":
        return -1000;
      default:
        return -5000;
    }
  }
}
