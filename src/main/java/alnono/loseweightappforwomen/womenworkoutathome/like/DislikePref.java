package alnono.loseweightappforwomen.womenworkoutathome.like;

import com.cylalor.kotpref.KotPref;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ObjectPreference;
import unnamed.PropertyDelegate;
import unnamed.ProviderFacade;
import unnamed.ReflectiveFieldGetter;
import unnamed.t10;
import unnamed.yn0;
import unnamed.yp0;

/**
 * Preference file "DislikePref" holding the dislike list as one object under key "dislike_list".
 * It defaults to an empty list.
 */
public final class DislikePref extends KotPref {

    static final yp0[] properties = new yp0[]{ProviderFacade.getVp(new ReflectiveFieldGetter(DislikePref.class, "dislikeList", "getDislikeList()Ljava/util/List;", 0))};

    public static final DislikePref INSTANCE = new DislikePref();
    private static final PropertyDelegate dislikeListDelegate;
    private static final String PREF_NAME;

    private DislikePref() {
        super(null, null, 3, null);
    }

    public List<DislikeVo> getDislikeList2() {
        PropertyDelegate propertyDelegate = dislikeListDelegate;
        yp0 property = properties[0];
        return (List)propertyDelegate.getValue(this, property);
    }

    public void setDislikeList(List<DislikeVo> value) {
        yn0.e(value, "<set-?>");
        PropertyDelegate propertyDelegate = dislikeListDelegate;
        yp0 property = properties[0];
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
        Type objectType = (new t10<List<DislikeVo>>() {
        }).e();
        yn0.b(objectType, "object : TypeToken<T>() {}.type");
        dislikeListDelegate = new ObjectPreference(objectType, defaultValue, "dislike_list", apply, commit);

    }

    /** The one instance, as INSTANCE (the name the sync code reaches it by). */
    public static DislikePref getInstance() {
        return INSTANCE;
    }
}
