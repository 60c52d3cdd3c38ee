/*
 * Keeps two JSON-encoded string preferences for each pair of workout id and index: a map from
 * string keys to ActionSlot, and a list of integers. Reads parse the stored text with Gson. Blank
 * text or text that fails to parse comes back as an empty map or list, and the failure is logged.
 * Writes serialize the whole value and overwrite the stored string, so changing one entry means
 * reading the value, editing it and saving it all back. The preference name includes both the
 * workout id and the index, so each pair gets its own store.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.cylalor.kotpref.PrefModel;

import strings.StringDecoder;

public final class SoreReplaceSp extends PrefModel {
    private final long workoutId;
    private final int index;
    private final String prefKey;

    private final ReadWriteProperty replaceMapJson;

    private final ReadWriteProperty previousSoreAreasJson;

    /**
     * Property descriptors passed to the delegates' getValue and setValue calls. Entry 0 is used
     * only with replaceMapJson and entry 1 only with previousSoreAreasJson, so the order here must
     * match those accessors.
     */
    static final KProperty<Object>[] delegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    SoreReplaceSp.class,
                    StringDecoder.decode("HmEESgFvbg==", "testflag"),
                    StringDecoder.decode("FGUATRNwI3MBbk8pKmoOdgYvXWFcZ3BTAHIMbhQ7", "testflag"),
                    0
            )),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    SoreReplaceSp.class,
                    StringDecoder.decode("A3IRdhtvHHM9bxVlJ3IKYXM=", "testflag"),
                    StringDecoder.decode("FGUAUABlH2kBdRRTCXIKQRVlUHMaKRNqFXYELx9hGmdcUwByG24OOw==", "testflag"),
                    0
            ))
    };

    public SoreReplaceSp(long workoutId, int index) {
        super(null, null, 3, null);
        this.workoutId = workoutId;
        this.index = index;
        // For workoutId 5 and index 2 the name is the decoded prefix followed by "5_2". Two
        // instances built with the same pair read and write the same preferences.
        prefKey = StringDecoder.decode("AHIEXw==", "testflag") + workoutId + "_" + index;
        replaceMapJson = PrefModel.stringPref(this,
                "",
                StringDecoder.decode("AW0=", "testflag"),
                false,
                false,
                12,
                null);
        // Both preferences default to "", which is the value the getters treat as nothing stored.
        // This delegate passes true, not false, in the fifth argument and 4, not 12, after it, so
        // its options differ from replaceMapJson's.
        previousSoreAreasJson = PrefModel.stringPref(this,
                "",
                StringDecoder.decode("A3Nh", "testflag"),
                false,
                true,
                4,
                null);
    }

    @Override
    public String getPrefName() {
        return prefKey;
    }

    private final String getReplaceMapJson() {
        return (String) replaceMapJson.getValue(this, delegates[0]);
    }

    private final void setReplaceMapJson(String value) {
        replaceMapJson.setValue(this, delegates[0], value);
    }

    /**
     * Returns an empty map without parsing while the stored text is still the "" default.
     */
    public final Map<String, ActionSlot> getReplaceMap() {
        String json = getReplaceMapJson();
        if (json.length() == 0) {
            return MapsKt.emptyMap();
        }

        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, ActionSlot>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return MapsKt.emptyMap();
        }
    }

    /**
     * Replaces the stored map as a whole, so any keys missing from the argument are dropped from
     * storage.
     */
    public final void setReplaceMap(Map<String, ActionSlot> map) {
        String json = new Gson().toJson(map);
        setReplaceMapJson(json);
    }

    public final String getPreviousSoreAreasJson() {
        return (String) previousSoreAreasJson.getValue(this, delegates[1]);
    }

    public final void setPreviousSoreAreasJson(String value) {
        previousSoreAreasJson.setValue(this, delegates[1], value);
    }

    /**
     * Uses the same pattern as getReplaceMap: "" gives an empty list, and a parse failure is
     * logged and gives an empty list.
     */
    public final List<Integer> getPreviousSoreAreas() {
        String json = getPreviousSoreAreasJson();
        if (json.length() == 0) {
            return CollectionsKt.emptyList();
        }

        try {
            return new Gson().fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return CollectionsKt.emptyList();
        }
    }

    public final void setPreviousSoreAreas(List<Integer> list) {
        String json = new Gson().toJson(list);
        setPreviousSoreAreasJson(json);
    }

    public static final int SIZE = 8;
}
