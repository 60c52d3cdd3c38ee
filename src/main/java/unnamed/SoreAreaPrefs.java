/*
 * Preference-backed store for one (day, level) pair, whose key "srp_<day>_<level>" is returned
 * from v(). Two string properties delegate to the kotpref base class. One holds a JSON map of
 * PoolAction by String and the other a JSON list of integers. The typed getters and setters
 * convert between these strings and collections with Gson. Empty or unparsable stored text reads
 * back as an empty collection.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class SoreAreaPrefs extends com.cylalor.kotpref.d {
	private final long day;
	private final int level;
	private final ReadWriteProperty mapJson;
	private final ReadWriteProperty previousSoreAreas;

	/**
	 * Property descriptors passed to the delegates: index 0 is mapJson and index 1 is
	 * previousSoreAreas, matching the accessors below.
	 */
	static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(SoreAreaPrefs.class, "mapJson", "getMapJson()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(SoreAreaPrefs.class, "previousSoreAreas", "getPreviousSoreAreas()Ljava/lang/String;", 0))};

	public SoreAreaPrefs(long day, int level) {
		super(null, null, 3, null);
		this.day = day;
		this.level = level;
		// For example, day 3 and level 2 give the key "srp_3_2", so each pair gets its own key.
		StringBuilder sb = new StringBuilder("srp_");
		sb.append(day);
		sb.append('_');
		sb.append(level);
		this.prefKey = sb.toString();
		// Both delegates default to an empty string, stored under the names "rm" and "psa"; the
		// getters below treat that empty default as nothing saved.
		this.mapJson = com.cylalor.kotpref.d.U(this, "", "rm", false, false, 12, null);
		this.previousSoreAreas = com.cylalor.kotpref.d.U(this, "", "psa", false, true, 4, null);
	}

	private final String prefKey;

	private final String getMapJson2() {
		return (String) this.mapJson.getValue(this, delegatedProperties[0]);
	}

	private final void setMapJson(String str) {
		this.mapJson.setValue(this, delegatedProperties[0], str);
	}

	public final Map<String, PoolAction> getPoolActions() {
		String jsonStr = getMapJson2();
		// Empty text returns an empty map without calling Gson.
		if ((jsonStr.length() == 0 ? 1 : 0) != 0) {
			return MapsKt.emptyMap();
		}
		try {
			// Malformed JSON is caught, prints its stack trace and yields an empty map. So does
			// the text "null", which makes fromJson return null and trips the not-null check.
			Object type = new Gson().fromJson(jsonStr, new PoolActionMapTypeToken().getType());
			Intrinsics.checkNotNullExpressionValue(type, "Gson().fromJson(replaceM\u2026, PoolAction>>() {}.type)");
			return (Map) type;

		} catch (Exception e) {
			e.printStackTrace();
			return MapsKt.emptyMap();
		}
	}

	public final String getPreviousSoreAreas2() {
		return (String) this.previousSoreAreas.getValue(this, delegatedProperties[1]);
	}

	public final List<Integer> getPreviousSoreAreaList() {
		String jsonStr = getPreviousSoreAreas2();
		// Same empty and failure handling as getPoolActions, with an empty list instead of an
		// empty map.
		if ((jsonStr.length() == 0 ? 1 : 0) != 0) {
			return CollectionsKt.emptyList();
		}
		try {
			Object type = new Gson().fromJson(jsonStr, new IntListTypeToken().getType());
			Intrinsics.checkNotNullExpressionValue(type, "Gson().fromJson(previous\u2026ken<List<Int>>() {}.type)");
			return (List) type;
		} catch (Exception e) {
			e.printStackTrace();
			return CollectionsKt.emptyList();
		}
	}

	public final void setPoolActions(Map<String, PoolAction> map) {
		Intrinsics.checkNotNullParameter(map, "map");
		// The whole map replaces the stored value. An empty map is stored as "{}" rather than "",
		// and that still reads back as an empty map through Gson.
		String json = new Gson().toJson(map);
		Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(map)");
		setMapJson(json);
	}

	public final void setPreviousSoreAreas(String str) {
		Intrinsics.checkNotNullParameter(str, "<set-?>");
		this.previousSoreAreas.setValue(this, delegatedProperties[1], str);
	}

	public final void setPreviousSoreAreaList(List<Integer> list) {
		Intrinsics.checkNotNullParameter(list, "previous");
		// An empty list is stored as "[]" and reads back as an empty list.
		String json = new Gson().toJson(list);
		Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(previous)");
		setPreviousSoreAreas(json);
	}

	@Override // com.cylalor.kotpref.d
	public String v() {
		return this.prefKey;
	}
}
