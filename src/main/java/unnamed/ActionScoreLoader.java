/*
 * Reads the asset "sr/action_sore_map" and parses it with Gson into a map from action id string to
 * ActionScore. The planner runs it lazily, once per instance, through getActionScores.
 */
package unnamed;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zj.lib.zoe.ZoeUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ActionScoreLoader extends Lambda<Map<String, ? extends ActionScore>>
        implements Function0<Map<String, ? extends ActionScore>> {
    /**
     * The context whose assets hold the table; it is kept until the Lazy first calls invoke.
     */
    final Context context;

    ActionScoreLoader(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Map<String, ActionScore> invoke() {
        String content = ZoeUtils.readAsset(context.getAssets(), "sr/action_sore_map");
        GsonBuilder gsonBuilder = new GsonBuilder();
        Object object = gsonBuilder.create().fromJson(
                content,
                new ActionScoreMapType().getType()
        );

        // Gson returns null for empty input, so this check throws instead of passing null to the
        // planner.
        Intrinsics.checkNotNullExpressionValue(object, "GsonBuilder().create().f…, ActionSore>>() {}.type)");
        return (Map<String, ActionScore>) object;
    }
}
