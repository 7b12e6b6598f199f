/*
 * Static text helpers, and the private constructor keeps the class from being instantiated.
 */
package com.ixmeren.android.util;

import java.util.List;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The separator goes only between parts: ["a","b","c"] with ", " gives "a, b, c".
     */
    public static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(part);
        }
        return sb.toString();
    }
}
