/*
 * Holds a string that is stored either as given or after StringTransformer.transform, on
 * construction and on each setValue, depending on ContextUtils.shouldKeepOriginal for the supplied
 * context.
 */
package unnamed;

import android.content.Context;

public class ContextualString {
    private String s;

    public ContextualString(Context context, String s) {
        setValue(context, s);
    }

    public String getValue() {
        return s;
    }

    public void setValue(Context context, String value) {
        if(ContextUtils.shouldKeepOriginal(context)) {
            s = value;
        } else {
            s = StringTransformer.transform(value);
        }
    }
}
