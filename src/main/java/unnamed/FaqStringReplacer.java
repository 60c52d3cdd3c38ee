/*
 * Fills the placeholder in three FAQ texts before the base DefaultImageLoader processing runs. The
 * two beginner and after-finish keys get the localized plan string, and the unlock-workout key
 * gets the slim-face string.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FaqStringReplacer extends DefaultImageLoader {
    @Override
    public String replaceAllData(Context context, String key, String text) {
        // For these keys, text and context must be non-null, or the checks throw.
        if ((Intrinsics.areEqual("faq_beginner_x", key)) || (Intrinsics.areEqual("faq_what_to_do_after_finish_x", key))) {
            Intrinsics.checkNotNull(text);
            Intrinsics.checkNotNull(context);
            String string = context.getString(R.string.plan);
            Intrinsics.checkNotNullExpressionValue(string, "context!!.getString(R.string.plan)");
            // StringsKt.replace with ignoreCase false swaps every "%s". For example, "Try the %s"
            // becomes "Try the " followed by the plan string. It must run before the super call,
            // so the base sees the filled text.
            text = StringsKt.replace(text, "%s", string, false);
        } else if (Intrinsics.areEqual("womenlose_faq_unlock_workout", key)) {
            Intrinsics.checkNotNull(text);
            Intrinsics.checkNotNull(context);
            String string2 = context.getString(R.string.slim_face);
            Intrinsics.checkNotNullExpressionValue(string2, "context!!.getString(R.string.slim_face)");
            text = StringsKt.replace(text, "%s", string2, false);
        }
        // Every key, matched or not, ends here. If the base returns null, the expression check
        // fails instead of returning it.
        String replaceAllData = super.replaceAllData(context, key, text);
        Intrinsics.checkNotNullExpressionValue(replaceAllData, "super.replaceAllData(context, key, result)");
        return replaceAllData;
    }
}
