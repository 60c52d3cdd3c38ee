/*
 * Loads the action-name table, keyed by action id string, from the asset "sr/action_name_map" and
 * parses it with Gson. ActionReplacePlanner wraps the shared INSTANCE in a Lazy, so the read
 * happens on the first call to getActionNames.
 */
package unnamed;

import android.content.res.AssetManager;

import com.zaldadex.workout.dateutils.RelativeDays;
import com.google.gson.Gson;
import com.zj.lib.zoe.ZoeUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ActionNameLoader extends Lambda<Map<String, ? extends String>>
        implements Function0<Map<String, ? extends String>> {
    public static final ActionNameLoader INSTANCE = new ActionNameLoader();

    ActionNameLoader() {
        super(0);
    }

    @Override
    public final Map<String, String> invoke() {
        // Assets come from the context held by RelativeDays.INSTANCE, not from a constructor
        // argument.
        AssetManager assetManager = RelativeDays
                .INSTANCE
                .getContext2().getAssets();
        String content = ZoeUtils.readAsset(assetManager, "sr/action_name_map");
        Object object = new Gson().fromJson(
                content,
                new ActionNameMapType().getType()
        );
        Intrinsics.checkNotNullExpressionValue(object,
                "Gson().fromJson(json,\n  …ring, String>>() {}.type)");
        return (Map<String, String>) object;
    }
}
