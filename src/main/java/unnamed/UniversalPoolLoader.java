/*
 * Reads "sr/universal_map" from the app assets and parses it with Gson into the list of universal
 * pools. ActionReplacePlanner calls it lazily through getUniversalPools and filters the list by
 * avoided body parts and level.
 */
package unnamed;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zj.lib.zoe.ZoeUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UniversalPoolLoader extends Lambda<List<? extends ActionPool>>
        implements Function0<List<? extends ActionPool>> {
    final Context context;

    UniversalPoolLoader(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final List<ActionPool> invoke() {
        String content = ZoeUtils.readAsset(context.getAssets(), "sr/universal_map");
        GsonBuilder gsonBuilder = new GsonBuilder();
        Object object = gsonBuilder.create().fromJson(
                content,
                new UniversalPoolListType().getType()
        );
        // Throws instead of returning null when the asset parses to nothing.
        Intrinsics.checkNotNullExpressionValue(object, "GsonBuilder().create().f…t<ActionPool>>() {}.type)");
        return (List<ActionPool>) object;
    }
}
