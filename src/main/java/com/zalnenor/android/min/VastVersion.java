/*
 * Holds a VAST version as two integers and orders versions by major number first, then by minor
 * number.
 */
package com.zalnenor.android.min;

/**
 * A VAST version such as 4.1.
 */
public final class VastVersion implements Comparable<VastVersion> {
    public final int major;
    public final int minor;

    public VastVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Reads "major[.minor]"; anything else throws NumberFormatException.
     */
    public static VastVersion parse(String version) {
        // The string is trimmed, then split on literal dots: "4" gives minor 0, and "4.1.2" reads
        // as 4.1.
        final String[] parts = version.trim().split("\\.");
        return new VastVersion(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public final int compareTo(VastVersion other) {
        // For example, 3.9 sorts before 4.0 because the majors already differ.
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }
}
