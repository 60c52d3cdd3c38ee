/*
 * Appends one element to an Appendable, using the transform when one is given. Otherwise the
 * element's type decides: CharSequences go in directly, Characters as a single char, and
 * everything else through String.valueOf.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import kotlin.jvm.functions.Function1;

class AppendableKt {

    public static <T> void appendElement(Appendable appendable, T t, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.checkNotNullParameter(appendable, "$this$appendElement");
        if (transform != null) {
            appendable.append(transform.invoke(t));
            return;
        }
        // A null element takes this branch too, and Appendable.append with a null CharSequence
        // writes the four characters "null".
        if (t != null ? t instanceof CharSequence : true) {
            appendable.append((CharSequence) t);
        } else if (t instanceof Character) {
            appendable.append(((Character) t).charValue());
        } else {
            appendable.append(String.valueOf(t));
        }
    }
}
