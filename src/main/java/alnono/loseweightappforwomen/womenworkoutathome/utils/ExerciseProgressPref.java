/*
 * Stores a list of ExerciseProgressVo objects under the single preference key "exercise_progress"
 * through a list delegate that is handed the full generic list type. The preference file name is
 * fixed once, at class load, from the stored VersionPref version, so the version has to be in
 * place before this class is first touched. Class loading also moves a value still found through
 * SharedPrefsUtils under the same key into this model, but only when the model's own value is
 * empty.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;
import com.cylalor.thirtydaylib.vo.ExerciseProgressVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.ListPrefDelegate;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.SharedPrefsUtils;
import com.google.gson.reflect.TypeToken;

public final class ExerciseProgressPref extends PrefModel {
    /**
     * Property metadata handed to the delegate on every get and set; it has a single entry, index
     * 0.
     */
    static final KProperty[] properties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(ExerciseProgressPref.class, "progressList", "getProgressList()Ljava/util/List;", 0))};
    public static final ExerciseProgressPref INSTANCE = new ExerciseProgressPref();
    private static final String prefName;
    private static final ReadWriteProperty progressListDelegate;

    static {
        // Versions 8, 9 and 10 each map to their own file name; any other value, including the
        // default 0, falls through to "ProgressPref".
        int i = VersionPref.INSTANCE.getVersion();
        String str = "";
        if (i == 8) {
            str = "oX";
        } else if (i == 9) {
            str = "RS";
        } else if (i == 10) {
            str = "_S";
        } else {
            str = "ProgressPref";
        }
        prefName = str;
        ArrayList arrayList = new ArrayList();
        boolean commitByDefault = INSTANCE.isCommitByDefault();
        boolean syncByDefault = INSTANCE.isSyncByDefault();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so the
        // delegate is given List<ExerciseProgressVo> and not a bare List.
        Type type = new TypeToken<List<ExerciseProgressVo>>() {}.getType();
        Intrinsics.checkExpressionValueIsNotNull(type, "object : TypeToken<T>() {}.type");
        // The empty ArrayList is the default the delegate hands back when the key holds nothing.
        progressListDelegate = new ListPrefDelegate(type, arrayList, "exercise_progress", commitByDefault, syncByDefault);
        // copy a value still found through SharedPrefsUtils into this model once, then remove it there
        String oldValue = SharedPrefsUtils.getString(INSTANCE.getPreferences(), "exercise_progress", null);
        String current = INSTANCE.getString("exercise_progress", "");
        // Copying only when the model's value is still the empty string keeps an existing list
        // from being overwritten, and removing the old entry afterwards makes later class loads
        // read null and skip the copy.
        if (oldValue != null && Intrinsics.areEqual((Object) current, (Object) "")) {
            INSTANCE.putString("exercise_progress", oldValue, true);
            SharedPrefsUtils.remove(INSTANCE.getPreferences(), "exercise_progress");
        }
    }

    private ExerciseProgressPref() {
        super(null, null, 3, null);
    }

    @Override
    public String getPrefName() {
        return prefName;
    }

    public final List<ExerciseProgressVo> getProgressList() {
        return (List) progressListDelegate.getValue(this, properties[0]);
    }

    public final void setProgressList(List<ExerciseProgressVo> list) {
        // The Kotlin null check throws on null, so an empty list has to be passed to clear the
        // progress.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        progressListDelegate.setValue(this, properties[0], list);
    }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static ExerciseProgressPref getInstance() {
        return INSTANCE;
    }
}
