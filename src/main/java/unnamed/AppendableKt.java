package unnamed;

import java.io.IOException;

class AppendableKt {

    /**
     * A non-null transform always wins. Otherwise a null value or CharSequence is appended as is
     * (null appends "null"), a Character as a single char, and anything else via String.valueOf.
     */
    public static <T> void appendElement(Appendable appendable, T t, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.e(appendable, "$this$appendElement");
        if (transform != null) {
            appendable.append(transform.invoke(t));
            return;
        }
        if (t != null ? t instanceof CharSequence : true) {
            appendable.append((CharSequence) t);
        } else if (t instanceof Character) {
            appendable.append(((Character) t).charValue());
        } else {
            appendable.append(String.valueOf(t));
        }
    }
}
