package cs;

/**
 * The app's string-hiding helper under its short build name (the same job as
 * strings.StringDecoder). No decoder is written: a(...) hands back the text it was given,
 * unchanged, so the same key is written and read.
 */
public final class d_2 {

    private d_2() {
    }

    public static String a(String text, String flag) {
        return text;
    }
}
