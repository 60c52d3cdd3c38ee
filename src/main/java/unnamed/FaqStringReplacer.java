package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Fills the %s placeholder in three FAQ texts with a string resource before the parent's
 * replacements run.
 */
public final class FaqStringReplacer extends DefaultImageLoader {
    @Override
    public String replaceAllData(Context context, String str, String str2) {
        // For these keys, str2 and context must be non-null, or the checks throw.
        if ((Intrinsics.areEqual("faq_beginner_x", str)) || (Intrinsics.areEqual("faq_what_to_do_after_finish_x", str))) {
            Intrinsics.checkNotNull(str2);
            Intrinsics.checkNotNull(context);
            String string = context.getString(R.string.plan);
            Intrinsics.checkNotNullExpressionValue(string, "context!!.getString(R.string.plan)");
            str2 = StringsKt.replace(str2, "%s", string, false);
        } else if (Intrinsics.areEqual("womenlose_faq_unlock_workout", str)) {
            Intrinsics.checkNotNull(str2);
            Intrinsics.checkNotNull(context);
            String string2 = context.getString(R.string.slim_face);
            Intrinsics.checkNotNullExpressionValue(string2, "context!!.getString(R.string.slim_face)");
            str2 = StringsKt.replace(str2, "%s", string2, false);
        }
        // Runs for every key, so all other keys reach the parent unchanged.
        String replaceAllData = super.replaceAllData(context, str, str2);
        Intrinsics.checkNotNullExpressionValue(replaceAllData, "super.replaceAllData(context, key, result)");
        return replaceAllData;
    }
}
