/*
 * Stand-in for the maker's com.selsavia.arch library (not available): UTF-8 conversions.
 */
package com.selsavia.arch.util.utf;

import java.nio.charset.StandardCharsets;

public final class UTF8Converter {

    private UTF8Converter() {
    }

    public static byte[] stringToUTF8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String utf8ToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
