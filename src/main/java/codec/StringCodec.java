package codec;

/**
 * The app's hidden-string decoder, as its callers reach it (decode(text, flag)). No decoding is
 * done here: the text comes back unchanged, so a key is written and read under the same text.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String text, String flag) {
        return text;
    }
}
