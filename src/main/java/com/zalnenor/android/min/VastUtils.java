/*
 * Static helpers for VAST parsing. They turn HH:MM:SS or HH:MM:SS.mmm offsets, or percentages of a
 * duration, into milliseconds, and format milliseconds back into the same clock form. They also
 * read trimmed XML attributes and build an ImageResource from a node's StaticResource child. Bad
 * input raises VastParseException with a message.
 */
package com.zalnenor.android.min;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class VastUtils {

    /**
     * Hours must be exactly two digits, and minutes and seconds must be 00 to 59. The millis form
     * adds exactly three digits after a dot.
     */
    public static final Pattern HMS_PATTERN = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])");
    public static final Pattern HMS_MILLIS_PATTERN =
            Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])\\.([0-9]{3})");
    /**
     * Allows one to three digits, so values above 100 percent, up to 999, also match.
     */
    public static final Pattern PERCENT_PATTERN = Pattern.compile("(\\d{1,3})%");

    /**
     * The plain form is tried first, then the form with milliseconds. If neither matches, a
     * VastParseException is thrown.
     */
    public static long parseTimeOffset(String offset) throws VastParseException {
        Matcher m = HMS_PATTERN.matcher(offset);
        if (!m.matches()) {
            m = HMS_MILLIS_PATTERN.matcher(offset);
            if (!m.matches())
                throw new VastParseException(Strings.concat("invalid time format: ", offset), null);
        }
        // Group 4 exists only for the millis pattern. For example, "01:02:03.250" gives 3600000 +
        // 120000 + 3000 + 250 = 3723250.
        return 60L * 60L * 1000L * Integer.parseInt(m.group(1))
                + 60L * 1000L * Integer.parseInt(m.group(2))
                + 1000L * Integer.parseInt(m.group(3))
                + (m.groupCount() == 4 ? Integer.parseInt(m.group(4)) : 0);
    }

    /**
     * Tries a clock offset first, then a percentage of duration, computed in float. For example,
     * "25%" with duration 8000 gives 0.25 * 8000 = 2000. A duration of zero or less fails with the
     * invalid-duration message, even for input that is not a percentage.
     */
    public static long parseTimeOffsetOrPercent(String offset, long duration) throws VastParseException {
        try {
            return parseTimeOffset(offset);
        } catch (VastParseException e) {
            Matcher m = PERCENT_PATTERN.matcher(offset);
            if (m.matches() && duration > 0L)
                return (long) (Integer.parseInt(m.group(1)) / 100.0f * duration);
            if (duration <= 0L)
                throw new VastParseException("trying to decode a percentage time on an invalid duration", null);
            else
                throw new VastParseException(Strings.concat("invalid time format: ", offset), null);
        }
    }

    /**
     * Inverse of parseTimeOffset. For example, 3723250 gives "01:02:03.250". Hours do not wrap at
     * 24.
     */
    public static String formatTime(long offset) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(offset),
                TimeUnit.MILLISECONDS.toMinutes(offset) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(offset) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(offset) % TimeUnit.SECONDS.toMillis(1));
    }

    public static String getAttributeValue(NamedNodeMap map, String name) {
        Node item = map.getNamedItem(name);
        // Returns null when the attribute is absent or has no value; otherwise returns the value
        // trimmed.
        return item == null ? null : item.getNodeValue() != null ? item.getNodeValue().trim() : null;
    }

    public static boolean getBooleanAttribute(NamedNodeMap map, String name, boolean defaultValue) {
        String value = getAttributeValue(map, name);
        // Boolean.parseBoolean gives true only for "true", in any case. Any other present value
        // gives false, and an absent attribute gives defaultValue.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static ImageResource parseStaticResource(XPath xPath, Node node) throws VastParseException {

        // Width and height stay -1 when missing or not numeric, and the check at the end then
        // rejects the node.
        int width = -1;
        String value = getAttributeValue(node.getAttributes(), "width");
        try {
            if (value != null) {
                width = Integer.parseInt(value);
            }
        } catch (Exception ignored) {
        }

        int height = -1;
        value = getAttributeValue(node.getAttributes(), "height");
        try {
            if (value != null) {
                height = Integer.parseInt(value);
            }
        } catch (Exception ignored) {
        }

        NodeList resource;
        try {
            // The relative path selects only the StaticResource children of node.
            resource = (NodeList) xPath.evaluate("StaticResource", node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new VastParseException("error parsing StaticResource", e);
        }

        if (resource.getLength() < 1)
            throw new VastParseException("does not contain StaticResource", null);


        // Only the first StaticResource is used.
        Node item = resource.item(0);
        String creativeType = getAttributeValue(item.getAttributes(), "creativeType");
        String textContent = item.getTextContent().trim();

        // A positive width and height, a creativeType and non-blank content are all needed;
        // otherwise the node name is reported in the exception.
        if (width > 0 && height > 0 && creativeType != null && textContent.length() != 0) {
            return new ImageResource(textContent, creativeType, width, height);
        } else {
            throw new VastParseException(
                    Strings.builder("invalid image resource: ").append(node.getNodeName()).toString(), null);
        }
    }
}
