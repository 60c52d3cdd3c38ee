/*
 * Replaces every character that is not a Unicode letter or digit with an underscore; for example,
 * "my file.zip" becomes "my_file_zip".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class FileNameSanitizer {
    private static final Regex nonWordPattern = new Regex("[^\\p{L}\\p{Digit}]");

    public static final String sanitize(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return nonWordPattern.replace(name, "_");
    }
}
