package alnono.loseweightappforwomen.womenworkoutathome.like;

import com.cylalor.kotpref.PrefModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ObjectPreference;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.google.gson.reflect.TypeToken;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Preference file "DislikePref" holding the dislike list as one object under key "dislike_list".
 * It defaults to an empty list.
 */
public final class DislikePref extends PrefModel {

    static final KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(DislikePref.class, "dislikeList", "getDislikeList()Ljava/util/List;", 0))};

    public static final DislikePref INSTANCE = new DislikePref();
    private static final ReadWriteProperty dislikeListDelegate;
    private static final String PREF_NAME;

    private DislikePref() {
        super(null, null, 3, null);
    }

    public List<DislikeVo> getDislikeList() {
        ReadWriteProperty propertyDelegate = dislikeListDelegate;
        KProperty property = properties[0];
        return (List)propertyDelegate.getValue(this, property);
    }

    public void setDislikeList(List<DislikeVo> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        ReadWriteProperty propertyDelegate = dislikeListDelegate;
        KProperty property = properties[0];
        propertyDelegate.setValue(this, property, value);
    }

    @Override
    public String getPrefName() {
        return PREF_NAME;
    }

    static {
        PREF_NAME = "DislikePref";
        List defaultValue = new ArrayList<DislikeVo>();
        boolean apply = INSTANCE.isApplyByDefault();
        boolean commit = INSTANCE.isCommitByDefault();
        // The anonymous subclass keeps the full List<DislikeVo> type at runtime, which a plain
        // class literal would erase.
        Type objectType = (new TypeToken<List<DislikeVo>>() {
        }).getType();
        Intrinsics.checkNotNullExpressionValue(objectType, "object : TypeToken<T>() {}.type");
        dislikeListDelegate = new ObjectPreference(objectType, defaultValue, "dislike_list", apply, commit);

    }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static DislikePref getInstance() {
        return INSTANCE;
    }
}
