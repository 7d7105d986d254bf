// Decodes nothing: the code's hidden strings stay hidden; returns the given bytes as UTF-8 text, unchanged.
package app.security;

import java.nio.charset.Charset;

public class KeyDecoder {
    public static String decode(byte[] bytes) {
        // Malformed UTF-8 sequences come out as replacement characters instead of throwing an
        // exception.
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
