/*
 * Picks substitute actions for workout actions tagged with a given level, then rewrites action
 * lists with them, using lookup tables and JSON asset data that each load once, on first use.
 * buildSoreMap sorts the workout's matching ids into three group buckets with
 * groupActionIdsByLevel. It then hands a candidate set to planReplacements or
 * planReplacementsStrict, which pick from the target and universal pools through assignPoolItems,
 * assignFromPools, pickEntry and pickEntryWithLevel. The result maps each old id to an ActionSlot
 * (new id plus source pool). That plan feeds applySoreMap or applySoreMapToCopies to rewrite
 * lists, and serializeSoreMap, expandSoreMap, buildSoreDetails or buildSoreReport to produce text.
 * Actions with a non-empty pairedIds list get special handling throughout: a pair replaced by a
 * single action loses its partner, and a single action replaced by a paired one gains the partner.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace;

import android.content.Context;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

import common.AppGlobals;

import assets.AssetReader;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cylalor.workouthelper.vo.ActionListVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

/**
 * Each instance owns eight lazily built tables; the constants and level accessors are static and
 * shared by all instances. Apart from groupActionIdsByLevel, the methods that read soreMap expect
 * every id they meet to be present there, and a missing one makes a checkNotNull call throw.
 */
public final class SoreManager {
    /**
     * Gives callers an object through which to reach the first three level numbers; each of its
     * getters only delegates to the matching static method.
     */
    public static final Companion Companion = new Companion(null);
    public static final int POOL_SIZE;
    /**
     * Log tag for the debug output in groupActionIdsByLevel and buildSoreMap; it is the simple
     * class name obtained through Kotlin reflection.
     */
    private static final String TAG;
    /**
     * levelKey1, levelKey2 and levelKey3 come from the same encoded inputs as the three bucket
     * keys created in groupActionIdsByLevel and the keys of levelNames and levelTags, so lookups
     * with them hit those entries.
     */
    private static final String levelKey1;
    private static final String levelKey2;
    private static final String levelKey3;
    private static final String levelKey4;
    private static final String levelKey5;
    private static final String levelKey6;
    private static final String levelKey7;
    private static final String levelKey8;
    private static final String levelKey9;
    private static final String levelKey10;
    /**
     * The groupKey values share encoded inputs with the last eight codeLabels keys; groupKey6 is
     * the one code the planners treat specially.
     */
    private static final String groupKey0;
    private static final String groupKey1;
    private static final String groupKey2;
    private static final String groupKey3;
    private static final String groupKey4;
    private static final String groupKey5;
    private static final String groupKey6;
    private static final String groupKey7;
    /**
     * Only LEVEL_ONE to LEVEL_THREE are read by the shown methods, through levelOne to levelThree
     * and absPart to legPart.
     */
    private static final int LEVEL_ONE;
    private static final int LEVEL_TWO;
    private static final int LEVEL_THREE;
    private static final int LEVEL_FOUR;
    private static final int LEVEL_FIVE;
    private static final int LEVEL_SIX;
    private static final int LEVEL_SEVEN;
    private static final int LEVEL_EIGHT;
    private static final int LEVEL_NINE;
    /**
     * Maps the integers 1 to 9 to display names; every level string rendered in a description goes
     * through Integer.parseInt and then this map, so a level outside 1 to 9 yields null.
     */
    private final Lazy numberNames;
    /**
     * Fifteen labels whose keys share encoded inputs with levelKey4 to levelKey10 and groupKey0 to
     * groupKey7; descriptions look up an action's or pool's code here.
     */
    private final Lazy codeLabels;
    /**
     * Three names keyed like levelKey1 to levelKey3; descriptions use them for a group whenever
     * the pool code is not the shared constant compared against in describePool.
     */
    private final Lazy levelNames;
    /**
     * Three tags keyed like levelNames, used instead of codeLabels plus levelNames when a pool's
     * code equals the shared constant.
     */
    private final Lazy levelTags;
    /**
     * Action id string to display name, read from a JSON asset; pickEntryWithLevel needs a name
     * for every candidate id, while the description builders tolerate gaps.
     */
    private final Lazy actionNames;
    /**
     * The central table from action id string to ActionInfo (levels, group, code, unit, pairedIds,
     * two-sided flag); almost every method looks ids up here.
     */
    private final Lazy soreMap;
    /**
     * Pools offered first by planReplacements, filtered by level, code and target group.
     */
    private final Lazy targetPools;
    /**
     * Fallback pools, filtered by banned levels and group; planReplacementsStrict uses only these.
     */
    private final Lazy universalPools;

    static {
        POOL_SIZE = 8;
        TAG = Reflection.getOrCreateKotlinClass(SoreManager.class).getSimpleName();
        levelKey1 = StringDecoder.decode("MQ==", "testflag");
        levelKey2 = StringDecoder.decode("Mg==", "testflag");
        levelKey3 = StringDecoder.decode("Mw==", "testflag");
        levelKey4 = StringDecoder.decode("MQ==", "testflag");
        levelKey5 = StringDecoder.decode("Mg==", "testflag");
        levelKey6 = StringDecoder.decode("Mw==", "testflag");
        levelKey7 = StringDecoder.decode("NA==", "testflag");
        levelKey8 = StringDecoder.decode("NQ==", "testflag");
        levelKey9 = StringDecoder.decode("Ng==", "testflag");
        levelKey10 = StringDecoder.decode("Nw==", "testflag");
        groupKey0 = StringDecoder.decode("OA==", "testflag");
        groupKey1 = StringDecoder.decode("OQ==", "testflag");
        groupKey2 = StringDecoder.decode("QjA=", "testflag");
        groupKey3 = StringDecoder.decode("QjE=", "testflag");
        groupKey4 = StringDecoder.decode("QjI=", "testflag");
        groupKey5 = StringDecoder.decode("QjM=", "testflag");
        groupKey6 = StringDecoder.decode("QjQ=", "testflag");
        groupKey7 = StringDecoder.decode("QjU=", "testflag");
        LEVEL_ONE = 1;
        LEVEL_TWO = 2;
        LEVEL_THREE = 3;
        LEVEL_FOUR = 4;
        LEVEL_FIVE = 5;
        LEVEL_SIX = 6;
        LEVEL_SEVEN = 7;
        LEVEL_EIGHT = 8;
        LEVEL_NINE = 9;
    }

    /**
     * Nothing is read here; each lambda runs on the first call of its getter. The asset-reading
     * lambdas capture ctx, so the context stays referenced for as long as this manager is.
     */
    public SoreManager(Context ctx) {
        // Throws before any field is assigned when ctx is null.
        Intrinsics.checkNotNullParameter(ctx, StringDecoder.decode("EG8adBd4dA==", "testflag"));
        // LinkedHashMap keeps insertion order, so iteration follows 1 to 9.
        this.numberNames = LazyKt.lazy(() -> {
            Map<Integer, String> map = new LinkedHashMap<>();
            map.put(1, StringDecoder.decode("m4W5", "testflag"));
            map.put(2, StringDecoder.decode("m4eA", "testflag"));
            map.put(3, StringDecoder.decode("m4W/", "testflag"));
            map.put(4, StringDecoder.decode("m4Kp", "testflag"));
            map.put(5, StringDecoder.decode("lYn/6PWC", "testflag"));
            map.put(6, StringDecoder.decode("m4OM", "testflag"));
            map.put(7, StringDecoder.decode("m4O4", "testflag"));
            map.put(8, StringDecoder.decode("loXc6Mir", "testflag"));
            map.put(9, StringDecoder.decode("lr/36PC6", "testflag"));
            return map;
        });
        // Insertion order follows the key order written here; the values are only ever fetched by
        // key.
        this.codeLabels = LazyKt.lazy(() -> {
            Map<String, String> map = new LinkedHashMap<>();
            map.put(StringDecoder.decode("MQ==", "testflag"), StringDecoder.decode("l77T6Mqi", "testflag"));
            map.put(StringDecoder.decode("Mg==", "testflag"), StringDecoder.decode("lpD66Mqi", "testflag"));
            map.put(StringDecoder.decode("Mw==", "testflag"), StringDecoder.decode("l7j/6Muy", "testflag"));
            map.put(StringDecoder.decode("NA==", "testflag"), StringDecoder.decode("m7rO5f+nj4LC5866", "testflag"));
            map.put(StringDecoder.decode("NQ==", "testflag"), StringDecoder.decode("lrD76Pe/j4/+6N+1", "testflag"));
            map.put(StringDecoder.decode("Ng==", "testflag"), StringDecoder.decode("lrnH5u+/", "testflag"));
            map.put(StringDecoder.decode("Nw==", "testflag"), StringDecoder.decode("lo3D6Pe5", "testflag"));
            map.put(StringDecoder.decode("OA==", "testflag"), StringDecoder.decode("l7j/6Pe5", "testflag"));
            map.put(StringDecoder.decode("OQ==", "testflag"), StringDecoder.decode("l7j/6PGMgJTV5+W8", "testflag"));
            map.put(StringDecoder.decode("QjA=", "testflag"), StringDecoder.decode("l7j+6PGMgJTV5+W8", "testflag"));
            map.put(StringDecoder.decode("QjE=", "testflag"), StringDecoder.decode("m4PM6fGogJTV5+W8", "testflag"));
            map.put(StringDecoder.decode("QjI=", "testflag"), StringDecoder.decode("lqLq6PCM", "testflag"));
            map.put(StringDecoder.decode("QjM=", "testflag"), StringDecoder.decode("lbTP5fiojIXd6O2C", "testflag"));
            map.put(StringDecoder.decode("QjQ=", "testflag"), StringDecoder.decode("lYv95M64", "testflag"));
            map.put(StringDecoder.decode("QjU=", "testflag"), StringDecoder.decode("lIPZ6Mir", "testflag"));
            return map;
        });
        this.levelNames = LazyKt.lazy(() -> {
            Map<String, String> map = new LinkedHashMap<>();
            map.put(StringDecoder.decode("MQ==", "testflag"), StringDecoder.decode("mqvs6fe4", "testflag"));
            map.put(StringDecoder.decode("Mg==", "testflag"), StringDecoder.decode("l7jZ6fe4", "testflag"));
            map.put(StringDecoder.decode("Mw==", "testflag"), StringDecoder.decode("l7366fe4", "testflag"));
            return map;
        });
        this.levelTags = LazyKt.lazy(() -> {
            Map<String, String> map = new LinkedHashMap<>();
            map.put(StringDecoder.decode("MQ==", "testflag"), StringDecoder.decode("mqvs6ei+jLqm", "testflag"));
            map.put(StringDecoder.decode("Mg==", "testflag"), StringDecoder.decode("l7jZ6ei+jLqm", "testflag"));
            map.put(StringDecoder.decode("Mw==", "testflag"), StringDecoder.decode("l7366ei+jLqm", "testflag"));
            return map;
        });
        this.actionNames = LazyKt.lazy(() -> {
            // Unlike the other asset tables, this one reads through the application-wide assets
            // from AppGlobals rather than the captured ctx.
            String jsonData = AssetReader.readText(AppGlobals.get().getAssets(), StringDecoder.decode("AHJbYRF0AG8AXwlhC2UwbQZw", "testflag"));
            // The anonymous TypeToken subclass preserves the generic type, so Gson builds a map
            // whose values are strings.
            Object fromJson = new Gson().fromJson(jsonData, new TypeToken<Map<String, ? extends String>>() {
            }.getType());
            // Gson returns null for empty input, so this check throws instead of caching a null
            // table that later lookups would dereference.
            Intrinsics.checkNotNullExpressionValue(fromJson, StringDecoder.decode("FXIbbThzBm5GLkkuKQ==", "testflag"));
            return (Map) fromJson;
        });
        // Gson fills each ActionInfo by reflection from the JSON object under its id key.
        this.soreMap = LazyKt.lazy(() -> {
            String jsonData = AssetReader.readText(ctx.getAssets(), StringDecoder.decode("AHJbYRF0AG8AXxRvFGUwbQZw", "testflag"));
            Object fromJson = new GsonBuilder().create().fromJson(jsonData, new TypeToken<Map<String, ? extends ActionInfo>>() {
            }.getType());
            Intrinsics.checkNotNullExpressionValue(fromJson, StringDecoder.decode("FXIbbThzBm5GLkkuKQ==", "testflag"));
            return (Map) fromJson;
        });
        // Parsed as a list of ExerciseGroup; the list order has no effect on the pick, because
        // candidates are shuffled later.
        this.targetPools = LazyKt.lazy(() -> {
            String jsonData = AssetReader.readText(ctx.getAssets(), StringDecoder.decode("AHJbdBNyDmUaXwphcA==", "testflag"));
            Object fromJson = new GsonBuilder().create().fromJson(jsonData, new TypeToken<List<? extends ExerciseGroup>>() {
            }.getType());
            Intrinsics.checkNotNullExpressionValue(fromJson, StringDecoder.decode("FXIbbThzBm5GLkkuKQ==", "testflag"));
            return (List) fromJson;
        });
        // Same parsing as the target pools, from a separate asset.
        this.universalPools = LazyKt.lazy(() -> {
            String jsonData = AssetReader.readText(ctx.getAssets(), StringDecoder.decode("AHJbdRxpH2UccwZsOW0OcA==", "testflag"));
            Object fromJson = new GsonBuilder().create().fromJson(jsonData, new TypeToken<List<? extends ExerciseGroup>>() {
            }.getType());
            Intrinsics.checkNotNullExpressionValue(fromJson, StringDecoder.decode("FXIbbThzBm5GLkkuKQ==", "testflag"));
            return (List) fromJson;
        });
    }

    /**
     * Same value as absPart; both return LEVEL_ONE.
     */
    public static final int levelOne() {
        return LEVEL_ONE;
    }

    public static final int levelTwo() {
        return LEVEL_TWO;
    }

    public static final int levelThree() {
        return LEVEL_THREE;
    }

    /**
     * The first call runs the initializer and later calls return the cached map; Kotlin's default
     * lazy is synchronized, so concurrent first calls still build it once.
     */
    public final Map<Integer, String> getNumberNames() {
        return (Map) this.numberNames.getValue();
    }

    public final Map<String, String> getCodeLabels() {
        return (Map) this.codeLabels.getValue();
    }

    public final Map<String, String> getLevelNames() {
        return (Map) this.levelNames.getValue();
    }

    public final Map<String, String> getLevelTags() {
        return (Map) this.levelTags.getValue();
    }

    public final Map<String, String> getActionNames() {
        return (Map) this.actionNames.getValue();
    }

    /**
     * Called many times inside loops; only the first call pays for reading and parsing the asset.
     */
    public final Map<String, ActionInfo> getSoreMap() {
        return (Map) this.soreMap.getValue();
    }

    public final List<ExerciseGroup> getTargetPools() {
        return (List) this.targetPools.getValue();
    }

    public final List<ExerciseGroup> getUniversalPools() {
        return (List) this.universalPools.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getLevelOne() {
            return SoreManager.levelOne();
        }

        public final int getLevelTwo() {
            return SoreManager.levelTwo();
        }

        public final int getLevelThree() {
            return SoreManager.levelThree();
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * For each action whose id is in soreMap and whose levels include the given level, adds the id
     * to the bucket named by the action's group. Ids missing from soreMap are skipped, and
     * repeated ids collapse because the buckets are sets.
     */
    public final Map<String, Set<String>> groupActionIdsByLevel(List<? extends ActionListVo> actions, int level) {
        Intrinsics.checkNotNullParameter(actions, StringDecoder.decode("EmMAaR1ucw==", "testflag"));
        // All three buckets exist up front, so callers can read any of them without a null check
        // even when no action matched.
        Map<String, Set<String>> result = new LinkedHashMap<>();
        result.put(StringDecoder.decode("MQ==", "testflag"), new LinkedHashSet<>());
        result.put(StringDecoder.decode("Mg==", "testflag"), new LinkedHashSet<>());
        result.put(StringDecoder.decode("Mw==", "testflag"), new LinkedHashSet<>());
        Iterator<? extends ActionListVo> it = actions.iterator();
        while (it.hasNext()) {
            ActionListVo action = it.next();
            // containsKey guards the lookup, so unknown ids are skipped here rather than throwing
            // as they would elsewhere.
            if (getSoreMap().containsKey(String.valueOf(action.actionId))) {
                Object obj = getSoreMap().get(String.valueOf(action.actionId));
                Intrinsics.checkNotNull(obj);
                ActionInfo info = (ActionInfo) obj;
                Log.d(TAG, "" + action.actionId + info);
                // The level is compared as a string. For example, level 3 matches an action whose
                // levels are "1" and "3", but level 2 does not.
                if (info.getLevels().contains(String.valueOf(level))) {
                    // The action's group must be one of the three bucket keys; any other group
                    // makes checkNotNull throw.
                    Object bucket = result.get(info.getGroup());
                    Intrinsics.checkNotNull(bucket);
                    ((Set) bucket).add(String.valueOf(action.actionId));
                }
            }
        }
        // The result always has exactly three keys, in creation order, with possibly empty sets.
        return result;
    }

    /**
     * Builds the replacement plan for the given level. When the first two buckets are both empty,
     * only the third is planned, in strict mode; otherwise the union of the first two is planned
     * and the third is left alone. Note that disabledActionIds is passed on as the extra banned
     * levels, not as ids.
     */
    public final Map<String, ActionSlot> buildSoreMap(List<? extends ActionListVo> actions, int level, Set<Integer> disabledActionIds) {
        Intrinsics.checkNotNullParameter(actions, StringDecoder.decode("EmMAaR1ucw==", "testflag"));
        Intrinsics.checkNotNullParameter(disabledActionIds, StringDecoder.decode("A3IRdhtvHHM+YRV0cw==", "testflag"));
        Map<String, ActionSlot> replacementPlan = new LinkedHashMap<>();
        Map<String, Set<String>> groupings = groupActionIdsByLevel(actions, level);
        // allIds holds every id already in the workout; the pickers exclude these so a substitute
        // never duplicates an action that is present.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        Iterator<? extends ActionListVo> it = actions.iterator();
        while (it.hasNext()) {
            ActionListVo action = it.next();
            arrayList.add(String.valueOf(action.actionId));
        }
        Set allIds = CollectionsKt.toSet(arrayList);
        Log.d(TAG, StringDecoder.decode("PHIdZxtuSWENdA5vCHM6", "testflag") + allIds);
        String str = levelKey1;
        Collection collection = (Collection) groupings.get(str);
        Intrinsics.checkNotNull(collection);
        // The strict branch needs both checks to pass. For example, with buckets sized 0, 0 and 2,
        // the two ids in bucket three go to planReplacementsStrict; with sizes 1, 0 and 2, the
        // normal branch runs and bucket three is ignored.
        if (collection.isEmpty()) {
            Collection collection2 = (Collection) groupings.get(levelKey2);
            Intrinsics.checkNotNull(collection2);
            if (collection2.isEmpty()) {
                Collection collection3 = (Collection) groupings.get(levelKey3);
                Intrinsics.checkNotNull(collection3);
                // Bucket three becomes the candidate set, and the caller's integer set becomes
                // allForbid for the universal-pool filter.
                Map<String, ActionSlot> strictPlan = planReplacementsStrict(allIds, (Set) collection3, level, disabledActionIds);
                replacementPlan.putAll(strictPlan);
                Log.d(TAG, groupings.toString());
                return replacementPlan;
            }
        }
        // Bucket one's ids come first and bucket two's follow, in a LinkedHashSet, which fixes the
        // order the planner meets them before it moves paired ids to the front.
        Set<String> normalCandidate = new LinkedHashSet<>();
        Collection collection4 = (Collection) groupings.get(str);
        Intrinsics.checkNotNull(collection4);
        normalCandidate.addAll(collection4);
        Collection collection5 = (Collection) groupings.get(levelKey2);
        Intrinsics.checkNotNull(collection5);
        normalCandidate.addAll(collection5);
        Map<String, ActionSlot> plan = planReplacements(allIds, normalCandidate, level, disabledActionIds);
        replacementPlan.putAll(plan);
        Log.d(TAG, groupings.toString());
        return replacementPlan;
    }

    /**
     * Encodes the plan as one string: for each entry, the old id, a separator, the new id with a
     * suffix chosen by the pool code, optional partner fragments, then an entry separator. The
     * trailing entry separator is removed at the end. Every old and new id must be in soreMap.
     */
    public final String serializeSoreMap(Map<String, ActionSlot> map) {
        Intrinsics.checkNotNullParameter(map, StringDecoder.decode("AWUEbBNjDE0PcA==", "testflag"));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ActionSlot> entry : map.entrySet()) {
            String oldId = entry.getKey();
            ActionSlot newSlot = entry.getValue();
            Object obj = getSoreMap().get(oldId);
            Intrinsics.checkNotNull(obj);
            ActionInfo oldInfo = (ActionInfo) obj;
            sb.append(String.valueOf(oldId));
            sb.append(StringDecoder.decode("Lg==", "testflag"));
            // The suffix tells apart slots taken from a pool whose code equals the shared constant
            // from all other pools; the same test drives describePool and the report builders.
            if (Intrinsics.areEqual(newSlot.getPool().getCode(), StringDecoder.decode("MA==", "testflag"))) {
                sb.append(newSlot.getActionId() + StringDecoder.decode("XUM=", "testflag"));
            } else {
                sb.append(newSlot.getActionId() + StringDecoder.decode("XVQ=", "testflag"));
            }
            // This pair-to-single case appends the old action's first partner id with its own
            // suffix, recording that the partner is dropped.
            if (!oldInfo.getPairedIds().isEmpty()) {
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (((ActionInfo) obj2).getPairedIds().isEmpty()) {
                    sb.append(StringDecoder.decode("Xw==", "testflag"));
                    sb.append(String.valueOf(((Number) oldInfo.getPairedIds().get(0)).intValue()));
                    sb.append(StringDecoder.decode("XU4=", "testflag"));
                }
            }
            // This single-to-pair case appends the new action's first partner, prefixed with a
            // marker and suffixed by pool kind as for the main id, recording the inserted partner.
            if (oldInfo.getPairedIds().isEmpty()) {
                Object obj3 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj3);
                if (!((ActionInfo) obj3).getPairedIds().isEmpty()) {
                    Object obj4 = getSoreMap().get(newSlot.getActionId());
                    Intrinsics.checkNotNull(obj4);
                    String oldStatic = String.valueOf(((Number) ((ActionInfo) obj4).getPairedIds().get(0)).intValue());
                    sb.append(StringDecoder.decode("Xw==", "testflag"));
                    sb.append(StringDecoder.decode("PS4=", "testflag"));
                    if (Intrinsics.areEqual(newSlot.getPool().getCode(), StringDecoder.decode("MA==", "testflag"))) {
                        sb.append(oldStatic + StringDecoder.decode("XUM=", "testflag"));
                    } else {
                        sb.append(oldStatic + StringDecoder.decode("XVQ=", "testflag"));
                    }
                }
            }
            // This separator is appended after every entry. The check below removes only the last
            // one, so an empty plan yields an empty string.
            sb.append(StringDecoder.decode("Xw==", "testflag"));
        }
        if (kotlin.text.StringsKt.endsWith(sb, StringDecoder.decode("Xw==", "testflag"), false)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, StringDecoder.decode("B28ndABpB2dGLkkuKQ==", "testflag"));
        return sb2;
    }

    // The first list keeps the original order with null placeholders for inserted actions,
    // the second one holds the actions after replacement.
    public final kotlin.Pair<List<ActionListVo>, List<ActionListVo>> applySoreMap(List<? extends ActionListVo> actions, Map<String, ActionSlot> replacementPlan, boolean keepOriginalTime) {
        // The input list is never modified; all changes go to copies. Plan entries are applied in
        // the map's iteration order, and each later entry matches against ids already rewritten by
        // earlier entries in currentAction.
        Intrinsics.checkNotNullParameter(actions, StringDecoder.decode("EmMAaR1uJWkddA==", "testflag"));
        Intrinsics.checkNotNullParameter(replacementPlan, StringDecoder.decode("AWUEbBNjDE0PcA==", "testflag"));
        List<ActionListVo> currentAction = new ArrayList<>();
        List<ActionListVo> completedAction = new ArrayList<>();
        Iterator<? extends ActionListVo> it = actions.iterator();
        while (it.hasNext()) {
            ActionListVo actionListVo = it.next();
            // Both lists start with ActionCopier.copy results of every input action, in input
            // order and of equal length.
            completedAction.add(ActionCopier.copy(actionListVo));
            currentAction.add(ActionCopier.copy(actionListVo));
        }
        Iterator<Map.Entry<String, ActionSlot>> it2 = replacementPlan.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, ActionSlot> next = it2.next();
            String oldId = next.getKey();
            ActionSlot newSlot = next.getValue();
            Object obj = getSoreMap().get(oldId);
            Intrinsics.checkNotNull(obj);
            ActionInfo oldInfo = (ActionInfo) obj;
            // Pair-to-single case: the old action has a partner, but its substitute does not.
            if (!oldInfo.getPairedIds().isEmpty()) {
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (((ActionInfo) obj2).getPairedIds().isEmpty()) {
                    // Only the first partner id is used, here and in every other pairedIds lookup.
                    int newOriginId = ((Number) oldInfo.getPairedIds().get(0)).intValue();
                    int size = currentAction.size();
                    // Partner entries are set to null rather than removed, which keeps
                    // currentAction the same length as completedAction and their positions
                    // aligned.
                    for (int i = 0; i < size; i++) {
                        ActionListVo actionListVo2 = currentAction.get(i);
                        if (actionListVo2 != null && actionListVo2.actionId == newOriginId) {
                            currentAction.set(i, null);
                        }
                    }
                    for (ActionListVo it4 : currentAction) {
                        if (it4 == null || it4.actionId != Integer.parseInt(oldId)) {
                            continue;
                        }
                        // The time is adjusted before the id is rewritten. adjustTimeForCopy reads
                        // only the new slot, so it may double the time to cover both sides of the
                        // removed pair.
                        adjustTimeForCopy(it4, newSlot, keepOriginalTime);
                        it4.actionId = Integer.parseInt(newSlot.getActionId());
                    }
                    // This entry is done; without continue the generic rewrite below would run as
                    // well.
                    continue;
                }
            }
            // Single-to-pair case: the substitute has a partner that must be inserted next to it.
            if (oldInfo.getPairedIds().isEmpty()) {
                Object obj3 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj3);
                if (!((ActionInfo) obj3).getPairedIds().isEmpty()) {
                    Object obj4 = getSoreMap().get(newSlot.getActionId());
                    Intrinsics.checkNotNull(obj4);
                    int originId = ((Number) ((ActionInfo) obj4).getPairedIds().get(0)).intValue();
                    List<ActionListVo> newCurrent2 = new ArrayList<>();
                    List<ActionListVo> newCurrent = new ArrayList<>();
                    // completedAction ids are never rewritten, so matching the old id here finds
                    // its input position; a null placeholder goes right after it, mirroring the
                    // bonus inserted into currentAction.
                    Iterator<ActionListVo> it5 = completedAction.iterator();
                    while (it5.hasNext()) {
                        ActionListVo actionListVo3 = it5.next();
                        newCurrent.add(actionListVo3);
                        if (actionListVo3 != null && actionListVo3.actionId == Integer.parseInt(oldId)) {
                            newCurrent.add(null);
                        }
                    }
                    completedAction.clear();
                    completedAction.addAll(newCurrent);
                    Iterator<ActionListVo> it6 = currentAction.iterator();
                    while (it6.hasNext()) {
                        ActionListVo actionListVo4 = it6.next();
                        newCurrent2.add(actionListVo4);
                        if (actionListVo4 != null && actionListVo4.actionId == Integer.parseInt(oldId)) {
                            // adjustTimeWithBonus looks up the action by its current id, so it
                            // must run before the id is replaced; it halves the time so that the
                            // action and its inserted partner together take about the original
                            // span.
                            adjustTimeWithBonus(actionListVo4, newSlot, keepOriginalTime);
                            actionListVo4.actionId = Integer.parseInt(newSlot.getActionId());
                            // The inserted partner copies rest, time and unit after adjustment, so
                            // both halves get the same adjusted time. For example, 20 with no unit
                            // change becomes 10 each.
                            ActionListVo bonusAction = new ActionListVo();
                            bonusAction.actionId = originId;
                            bonusAction.rest = actionListVo4.rest;
                            bonusAction.time = actionListVo4.time;
                            bonusAction.unit = actionListVo4.unit;
                            newCurrent2.add(bonusAction);
                        }
                    }
                    currentAction.clear();
                    currentAction.addAll(newCurrent2);
                    continue;
                }
            }
            // Plain case, where both old and new actions are paired or both are single: every
            // matching entry gets its time converted if the units differ, and then the new id.
            Iterator<ActionListVo> it7 = currentAction.iterator();
            while (it7.hasNext()) {
                ActionListVo actionListVo5 = it7.next();
                if (actionListVo5 != null && actionListVo5.actionId == Integer.parseInt(oldId)) {
                    adjustTime(actionListVo5, newSlot, keepOriginalTime);
                    actionListVo5.actionId = Integer.parseInt(newSlot.getActionId());
                }
            }
        }
        // The first element is completedAction and the second is currentAction.
        return new kotlin.Pair<>(completedAction, currentAction);
    }

    /**
     * Lists the plan's new slots in entry order. A single-to-pair entry adds a second slot for the
     * new action's first partner, carrying the same pool; pair-to-single entries add nothing
     * extra.
     */
    public final List<ActionSlot> expandSoreMap(Map<String, ActionSlot> map) {
        Intrinsics.checkNotNullParameter(map, StringDecoder.decode("AWUEbBNjDE0PcA==", "testflag"));
        List<ActionSlot> result = new ArrayList<>();
        for (Map.Entry<String, ActionSlot> entry : map.entrySet()) {
            String oldId = entry.getKey();
            ActionSlot newSlot = entry.getValue();
            Object obj = getSoreMap().get(oldId);
            Intrinsics.checkNotNull(obj);
            ActionInfo oldInfo = (ActionInfo) obj;
            result.add(newSlot);
            if (oldInfo.getPairedIds().isEmpty()) {
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (!((ActionInfo) obj2).getPairedIds().isEmpty()) {
                    Object obj3 = getSoreMap().get(newSlot.getActionId());
                    Intrinsics.checkNotNull(obj3);
                    int oldStatic = ((Number) ((ActionInfo) obj3).getPairedIds().get(0)).intValue();
                    // The partner reuses newSlot's pool, so report code that looks up this slot by
                    // id labels the partner with the same pool kind.
                    result.add(new ActionSlot(String.valueOf(oldStatic), newSlot.getPool()));
                }
            }
        }
        return result;
    }

    /**
     * Renders a pool as its level names, then "*" and the group tag when its code equals the
     * shared constant, or "*" code label "*" group name otherwise. For example, levels "1" and "3"
     * give the names for 1 and 3 joined by the decoded separator.
     */
    public final String describePool(ExerciseGroup pool) {
        Intrinsics.checkNotNullParameter(pool, StringDecoder.decode("EmMAaR1uOW8BbA==", "testflag"));
        // A limit of -1 makes joinToString include every element, so the truncation text never
        // appears; a level with no name makes checkNotNull throw.
        String numbersText = CollectionsKt.joinToString(pool.getLevels(), StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", (String it) -> {
            Intrinsics.checkNotNullParameter(it, StringDecoder.decode("GnQ=", "testflag"));
            Object obj = SoreManager.this.getNumberNames().get(Integer.parseInt(it));
            Intrinsics.checkNotNull(obj);
            return (CharSequence) obj;
        });
        if (Intrinsics.areEqual(pool.getCode(), StringDecoder.decode("MA==", "testflag"))) {
            return numbersText + "*" + getLevelTags().get(pool.getGroup());
        }
        return numbersText + "*" + getCodeLabels().get(pool.getCode()) + "*" + getLevelNames().get(pool.getGroup());
    }

    /**
     * Builds one human-readable block per plan entry: the old action with its levels, code and
     * group, an arrow, and the new action with its pool description and a pool-kind suffix.
     * Pair-to-single entries add a line for the dropped partner, and single-to-pair entries add
     * one for the inserted partner. Each block ends with a newline.
     */
    public final String buildSoreDetails(Map<String, ActionSlot> map) {
        Intrinsics.checkNotNullParameter(map, StringDecoder.decode("AWUEbBNjDE0PcA==", "testflag"));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ActionSlot> entry : map.entrySet()) {
            String oldId = entry.getKey();
            ActionSlot newSlot = entry.getValue();
            Object obj = getSoreMap().get(oldId);
            Intrinsics.checkNotNull(obj);
            ActionInfo oldInfo = (ActionInfo) obj;
            // Each level string is parsed to an int and mapped to its name; an unparsable level
            // throws, and a missing name fails the null check.
            ArrayList oldNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldInfo.getLevels(), 10));
            for (String number : oldInfo.getLevels()) {
                Object obj2 = getNumberNames().get(Integer.parseInt(number));
                Intrinsics.checkNotNull(obj2);
                oldNames.add((String) obj2);
            }
            String numbersText = CollectionsKt.joinToString(oldNames, StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", null);
            sb.append(oldId + "-" + getActionNames().get(oldId) + "[" + numbersText + "*" + getCodeLabels().get(oldInfo.getCode()) + "*" + getLevelNames().get(oldInfo.getGroup()) + "]");
            sb.append(StringDecoder.decode("Uy1ZPiA=", "testflag"));
            ArrayList newNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(newSlot.getPool().getLevels(), 10));
            for (String number : newSlot.getPool().getLevels()) {
                Object obj2 = getNumberNames().get(Integer.parseInt(number));
                Intrinsics.checkNotNull(obj2);
                newNames.add((String) obj2);
            }
            String newNumbersText = CollectionsKt.joinToString(newNames, StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", null);
            // The same pool-code test as describePool chooses between the group tag and the code
            // label plus group name, with a different trailing suffix for each kind.
            if (Intrinsics.areEqual(newSlot.getPool().getCode(), StringDecoder.decode("MA==", "testflag"))) {
                sb.append(newSlot.getActionId() + "-" + getActionNames().get(newSlot.getActionId()) + "[" + newNumbersText + "*" + getLevelTags().get(newSlot.getPool().getGroup()) + StringDecoder.decode("LiBcQx1tBG8AIDdvCWwp", "testflag"));
            } else {
                sb.append(newSlot.getActionId() + "-" + getActionNames().get(newSlot.getActionId()) + "[" + newNumbersText + "*" + getCodeLabels().get(newSlot.getPool().getCode()) + "*" + getLevelNames().get(newSlot.getPool().getGroup()) + StringDecoder.decode("LiBcVBNyDmUaIDdvCWwp", "testflag"));
            }
            // The dropped partner's line uses the partner's own soreMap info for its levels, code
            // and group.
            if (!oldInfo.getPairedIds().isEmpty()) {
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (((ActionInfo) obj2).getPairedIds().isEmpty()) {
                    sb.append("\n");
                    int oldStatic = ((Number) oldInfo.getPairedIds().get(0)).intValue();
                    Object obj3 = getSoreMap().get(String.valueOf(oldStatic));
                    Intrinsics.checkNotNull(obj3);
                    ActionInfo soreInfo = (ActionInfo) obj3;
                    ArrayList pairedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(soreInfo.getLevels(), 10));
                    for (String number : soreInfo.getLevels()) {
                        // This loop has no null check, unlike the others, so a missing number name
                        // is joined as the text null.
                        pairedNames.add((String) getNumberNames().get(Integer.parseInt(number)));
                    }
                    String oldNumbersText = CollectionsKt.joinToString(pairedNames, StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", null);
                    sb.append(oldStatic + "-" + getActionNames().get(String.valueOf(oldStatic)) + "[" + oldNumbersText + "*" + getCodeLabels().get(soreInfo.getCode()) + "*" + getLevelNames().get(soreInfo.getGroup()) + "]");
                    sb.append(StringDecoder.decode("Uy1ZPlJORkE=", "testflag"));
                }
            }
            // The inserted partner's line reuses newNumbersText, the new pool's levels, rather
            // than the partner's own levels, and carries the same pool-kind suffix as the main
            // substitute.
            if (oldInfo.getPairedIds().isEmpty()) {
                Object obj4 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj4);
                if (!((ActionInfo) obj4).getPairedIds().isEmpty()) {
                    Object obj5 = getSoreMap().get(newSlot.getActionId());
                    Intrinsics.checkNotNull(obj5);
                    String newOriginId = String.valueOf(((Number) ((ActionInfo) obj5).getPairedIds().get(0)).intValue());
                    sb.append(StringDecoder.decode("WAo=", "testflag"));
                    if (Intrinsics.areEqual(newSlot.getPool().getCode(), StringDecoder.decode("MA==", "testflag"))) {
                        sb.append(newOriginId + "-" + getActionNames().get(newOriginId) + "[" + newNumbersText + "*" + getLevelTags().get(newSlot.getPool().getGroup()) + StringDecoder.decode("LiBcQx1tBG8AIDdvCWwp", "testflag"));
                    } else {
                        sb.append(newOriginId + "-" + getActionNames().get(newOriginId) + "[" + newNumbersText + "*" + getCodeLabels().get(newSlot.getPool().getCode()) + "*" + getLevelNames().get(newSlot.getPool().getGroup()) + StringDecoder.decode("LiBcVBNyDmUaIDdvCWwp", "testflag"));
                    }
                }
            }
            // Every block ends with a newline, including the last, so the result is empty only for
            // an empty plan.
            sb.append("\n");
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, StringDecoder.decode("B28ndABpB2dGLkkuKQ==", "testflag"));
        return sb2;
    }

    /**
     * Produces two sections. The first has one line per action in originAction: id, name,
     * formatted time, levels, code label, group name and a marker when the action is two-sided.
     * The second has one line per action in currentAction, where ids found in extraAction are
     * described by their pool instead of their own info. Both lists are dereferenced element by
     * element, so neither may contain null.
     */
    public final String buildSoreReport(List<? extends ActionListVo> originAction, List<? extends ActionListVo> currentAction, List<ActionSlot> extraAction) {
        Intrinsics.checkNotNullParameter(originAction, StringDecoder.decode("HHIdZxtuKGMaaQhucw==", "testflag"));
        Intrinsics.checkNotNullParameter(currentAction, StringDecoder.decode("AWUEbBNjDGQvYxNpCW5z", "testflag"));
        Intrinsics.checkNotNullParameter(extraAction, StringDecoder.decode("HWUDQRF0AG8Acw==", "testflag"));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("I2wVblJiDGYBcgIgFGUfbAZjVAo=", "testflag"));
        Iterator<? extends ActionListVo> it = originAction.iterator();
        while (it.hasNext()) {
            ActionListVo action = it.next();
            String oldActionId = String.valueOf(action.actionId);
            Object obj = getSoreMap().get(oldActionId);
            Intrinsics.checkNotNull(obj);
            ActionInfo info = (ActionInfo) obj;
            // The marker is added only for actions whose ActionInfo reports two-sided; other lines
            // get an empty string here.
            String isStretchHal = info.isTwoSided() ? StringDecoder.decode("KOTOpJSb1l0=", "testflag") : "";
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(info.getLevels(), 10));
            Iterator<String> it2 = info.getLevels().iterator();
            while (it2.hasNext()) {
                String number = it2.next();
                Object obj2 = getNumberNames().get(Integer.parseInt(number));
                Intrinsics.checkNotNull(obj2);
                arrayList.add((String) obj2);
            }
            String showlevel = CollectionsKt.joinToString(arrayList, StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", null);
            sb.append(oldActionId + "-" + getActionNames().get(oldActionId) + " " + formatActionTime(action) + StringDecoder.decode("U1s=", "testflag") + showlevel + "*" + getCodeLabels().get(info.getCode()) + "*" + getLevelNames().get(info.getGroup()) + StringDecoder.decode("LiA=", "testflag") + isStretchHal + "\n");
        }
        sb.append(StringDecoder.decode("eVAYYRwgCGYaZRUgFGUfbAZjVAo=", "testflag"));
        for (ActionListVo action2 : currentAction) {
            String newActionId = String.valueOf(action2.actionId);
            ActionSlot slot = null;
            // Only the first slot whose id equals this action's id is used; extraAction has the
            // shape expandSoreMap returns, including partner slots.
            Iterator<ActionSlot> it3 = extraAction.iterator();
            while (it3.hasNext()) {
                ActionSlot candidate = it3.next();
                if (Intrinsics.areEqual(candidate.getActionId(), newActionId)) {
                    slot = candidate;
                    break;
                }
            }
            // Actions with no matching slot, whether unchanged or otherwise unmatched, are
            // described from their own soreMap entry, like the first section.
            if (slot == null) {
                Object obj4 = getSoreMap().get(newActionId);
                Intrinsics.checkNotNull(obj4);
                ActionInfo newsoreInfo = (ActionInfo) obj4;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(newsoreInfo.getLevels(), 10));
                Iterator<String> it4 = newsoreInfo.getLevels().iterator();
                while (it4.hasNext()) {
                    String number2 = it4.next();
                    Object obj5 = getNumberNames().get(Integer.parseInt(number2));
                    Intrinsics.checkNotNull(obj5);
                    arrayList2.add((String) obj5);
                }
                String showNewLevel = CollectionsKt.joinToString(arrayList2, StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", null);
                String isNewSoreStretchHal = newsoreInfo.isTwoSided() ? StringDecoder.decode("KOTOpJSb1l0=", "testflag") : "";
                sb.append(newActionId + "-" + getActionNames().get(newActionId) + " " + formatActionTime(action2) + StringDecoder.decode("U1s=", "testflag") + showNewLevel + "*" + getCodeLabels().get(newsoreInfo.getCode()) + "*" + getLevelNames().get(newsoreInfo.getGroup()) + StringDecoder.decode("LiA=", "testflag") + isNewSoreStretchHal + "\n");
            } else {
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(slot.getPool().getLevels(), 10));
                Iterator<String> it5 = slot.getPool().getLevels().iterator();
                while (it5.hasNext()) {
                    String number3 = it5.next();
                    Object obj6 = getNumberNames().get(Integer.parseInt(number3));
                    Intrinsics.checkNotNull(obj6);
                    arrayList3.add((String) obj6);
                }
                String showlevel2 = CollectionsKt.joinToString(arrayList3, StringDecoder.decode("LA==", "testflag"), "", "", -1, "...", null);
                Object obj7 = getSoreMap().get(slot.getActionId());
                Intrinsics.checkNotNull(obj7);
                String isSoreStrtchHal = ((ActionInfo) obj7).isTwoSided() ? StringDecoder.decode("KOTOpJSb1l0=", "testflag") : "";
                if (Intrinsics.areEqual(slot.getPool().getCode(), StringDecoder.decode("MA==", "testflag"))) {
                    sb.append(slot.getActionId() + "-" + getActionNames().get(slot.getActionId()) + " " + formatActionTime(action2) + StringDecoder.decode("U1s=", "testflag") + showlevel2 + "*" + getLevelTags().get(slot.getPool().getGroup()) + StringDecoder.decode("LiA=", "testflag") + isSoreStrtchHal + StringDecoder.decode("W0MbbR9vByA+bwhsKQ==", "testflag"));
                } else {
                    sb.append(slot.getActionId() + "-" + getActionNames().get(slot.getActionId()) + " " + formatActionTime(action2) + StringDecoder.decode("U1s=", "testflag") + showlevel2 + "*" + getCodeLabels().get(slot.getPool().getCode()) + "*" + getLevelNames().get(slot.getPool().getGroup()) + StringDecoder.decode("LiA=", "testflag") + isSoreStrtchHal + StringDecoder.decode("W1QVchVlHSA+bwhsKQ==", "testflag"));
                }
                // This branch appends its newline separately, because its text ends with the
                // pool-kind suffix rather than the newline the other branch includes.
                sb.append("\n");
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, StringDecoder.decode("B28ndABpB2dGLkkuKQ==", "testflag"));
        return sb2;
    }

    /**
     * Actions whose unit equals the decoded value, which is the same value adjustTime assigns,
     * show as a colon-separated duration followed by "s"; all others show "x" followed by the raw
     * number, for example "x12".
     */
    public final String formatActionTime(ActionListVo action) {
        Intrinsics.checkNotNullParameter(action, StringDecoder.decode("EmMAaR1uJWkddDFv", "testflag"));
        if (Intrinsics.areEqual(action.unit, StringDecoder.decode("cw==", "testflag"))) {
            return formatDuration(action.time) + "s";
        }
        return "x" + action.time;
    }

    private final String formatDuration(int seconds) {
        // The default locale is switched temporarily so the digits are formatted the same everywhere.
        Locale format = Locale.getDefault();
        Locale.setDefault(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("QzA=", "testflag"));
        // Widened to long before dividing, then split into whole minutes and leftover seconds. For
        // example, 125 gives 2 and 5, each formatted with the decoded pattern and joined by a
        // colon.
        long total = seconds;
        String minutes = decimalFormat.format(total / 60L);
        DecimalFormat decimalFormat2 = new DecimalFormat(StringDecoder.decode("QzA=", "testflag"));
        String second = decimalFormat2.format(total % 60L);
        Locale.setDefault(format);
        return minutes + ":" + second;
    }

    /**
     * Fills one plan entry for an unpaired old id. Candidates without partners are preferred and
     * one is chosen at random; only if all candidates are paired is any candidate taken. The
     * result is false only for an empty pool.
     */
    private final boolean pickEntry(List<ActionSlot> pool, Map<String, ActionSlot> plan, String oldId, Set<String> used) {
        if (pool.isEmpty()) {
            return false;
        }
        List<ActionSlot> exercisesWithSore = new ArrayList<>();
        for (ActionSlot candidate : pool) {
            Object obj = getSoreMap().get(candidate.getActionId());
            Intrinsics.checkNotNull(obj);
            if (((ActionInfo) obj).getPairedIds().isEmpty()) {
                exercisesWithSore.add(candidate);
            }
        }
        if (!exercisesWithSore.isEmpty()) {
            // Shuffling the filtered list and taking the first element gives a uniformly random
            // pick.
            ActionSlot next = (ActionSlot) CollectionsKt.shuffled(exercisesWithSore).get(0);
            plan.put(oldId, next);
            used.add(next.getActionId());
            return true;
        }
        // Reached only when every candidate has a partner. The chosen action's first partner is
        // also marked used, so no later entry in this plan can pick it.
        ActionSlot next2 = (ActionSlot) CollectionsKt.shuffled(pool).get(0);
        plan.put(oldId, next2);
        used.add(next2.getActionId());
        Object obj2 = getSoreMap().get(next2.getActionId());
        Intrinsics.checkNotNull(obj2);
        used.add(String.valueOf(((Number) ((ActionInfo) obj2).getPairedIds().get(0)).intValue()));
        return true;
    }

    /**
     * Fills plan entries for a paired old id. It prefers paired candidates whose first partner is
     * also in the pool, then maps both the old id and the old id's first partner to the chosen
     * candidate and its partner. Callers pass only paired old ids, which the partner lookup below
     * depends on.
     */
    private final boolean pickEntryWithLevel(String oldId, List<ActionSlot> pool, Map<String, ActionSlot> plan, Set<String> used) {
        if (pool.isEmpty()) {
            return false;
        }
        List<ActionSlot> exercisesWithSore = new ArrayList<>();
        for (ActionSlot candidate : pool) {
            Object obj = getSoreMap().get(candidate.getActionId());
            Intrinsics.checkNotNull(obj);
            // A candidate qualifies only if it has a partner and that partner's id appears among
            // the same available slots, so the partner slot can be found later.
            if (!((ActionInfo) obj).getPairedIds().isEmpty() && hasSlotFor(pool, ((Number) ((ActionInfo) obj).getPairedIds().get(0)).intValue())) {
                exercisesWithSore.add(candidate);
            }
        }
        Object obj2 = getActionNames().get(oldId);
        Intrinsics.checkNotNull(obj2);
        // When the old action's name contains the first decoded marker, only candidates whose
        // names also contain it are kept; the else branch does the same for the second marker.
        // Each candidate id must have a name in actionNames or checkNotNull throws.
        if (kotlin.text.StringsKt.contains((CharSequence) obj2, StringDecoder.decode("P0UyVA==", "testflag"), false)) {
            List<ActionSlot> filtered = new ArrayList<>();
            for (ActionSlot slot : exercisesWithSore) {
                Object obj3 = getActionNames().get(slot.getActionId());
                Intrinsics.checkNotNull(obj3);
                if (kotlin.text.StringsKt.contains((CharSequence) obj3, StringDecoder.decode("P0UyVA==", "testflag"), false)) {
                    filtered.add(slot);
                }
            }
            exercisesWithSore = filtered;
        } else {
            Object obj4 = getActionNames().get(oldId);
            Intrinsics.checkNotNull(obj4);
            if (kotlin.text.StringsKt.contains((CharSequence) obj4, StringDecoder.decode("IUkzSFQ=", "testflag"), false)) {
                List<ActionSlot> filtered2 = new ArrayList<>();
                for (ActionSlot slot2 : exercisesWithSore) {
                    Object obj5 = getActionNames().get(slot2.getActionId());
                    Intrinsics.checkNotNull(obj5);
                    if (kotlin.text.StringsKt.contains((CharSequence) obj5, StringDecoder.decode("IUkzSFQ=", "testflag"), false)) {
                        filtered2.add(slot2);
                    }
                }
                exercisesWithSore = filtered2;
            }
        }
        // The name filter may have emptied the list; in that case the random fallback below runs
        // instead.
        if (!exercisesWithSore.isEmpty()) {
            ActionSlot next = (ActionSlot) CollectionsKt.shuffled(exercisesWithSore).get(0);
            plan.put(oldId, next);
            used.add(next.getActionId());
            Object obj6 = getSoreMap().get(oldId);
            Intrinsics.checkNotNull(obj6);
            // The old action's first partner becomes a second plan key, which is how
            // planReplacements later skips it.
            int bonusId = ((Number) ((ActionInfo) obj6).getPairedIds().get(0)).intValue();
            ActionSlot bonus = null;
            for (ActionSlot candidate : pool) {
                int parseInt = Integer.parseInt(candidate.getActionId());
                Object pairedInfo = getSoreMap().get(next.getActionId());
                Intrinsics.checkNotNull(pairedInfo);
                if (parseInt == ((Number) ((ActionInfo) pairedInfo).getPairedIds().get(0)).intValue()) {
                    bonus = candidate;
                    break;
                }
            }
            // Only candidates whose partner is among the available slots are kept above, so the
            // partner is always found here.
            if (bonus == null) {
                throw new IllegalStateException(StringDecoder.decode("PW9UZwBvHHBOYQR0D28BIAFvRG5k", "testflag"));
            }
            // Maps the old partner to the new partner and marks it used, so a pair is replaced by
            // a pair in one step.
            plan.put(String.valueOf(bonusId), bonus);
            used.add(bonus.getActionId());
            return true;
        }
        // Fallback: any remaining slot is taken at random for the old id alone. The old partner
        // then gets no entry here and is skipped later, because its own partner is already a plan
        // key.
        ActionSlot next2 = (ActionSlot) CollectionsKt.shuffled(pool).get(0);
        plan.put(oldId, next2);
        used.add(next2.getActionId());
        return true;
    }

    /**
     * Linear scan that parses each slot id as an int; a non-numeric id throws
     * NumberFormatException.
     */
    private boolean hasSlotFor(List<ActionSlot> pool, int actionId) {
        for (ActionSlot slot : pool) {
            if (Integer.parseInt(slot.getActionId()) == actionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens every action id of every given group into an ActionSlot tagged with its group. It
     * drops ids already used by this plan or already present in the workout, then delegates to
     * pickEntryWithLevel or pickEntry depending on whether the old action is paired. It returns
     * false when no group was given or no slot survived.
     */
    private final boolean assignPoolItems(List<ExerciseGroup> pool, Set<String> used, Set<String> fixedActionIds, String oldId, Map<String, ActionSlot> plan) {
        if (pool.isEmpty()) {
            return false;
        }
        ArrayList exercisePool = new ArrayList();
        for (ExerciseGroup poolItem : pool) {
            Iterable actionIds = poolItem.getActionIds();
            Collection slots = new ArrayList(CollectionsKt.collectionSizeOrDefault(actionIds, 10));
            for (String item : (Iterable<String>) actionIds) {
                slots.add(new ActionSlot(item, poolItem));
            }
            CollectionsKt.addAll(exercisePool, slots);
        }
        List<ActionSlot> availableExercises = new ArrayList<>();
        Iterator iterator = exercisePool.iterator();
        while (iterator.hasNext()) {
            ActionSlot it = (ActionSlot) iterator.next();
            // Excluding fixedActionIds (all ids in the workout) keeps substitutes from duplicating
            // actions already in it; excluding used keeps two old ids from getting the same
            // substitute.
            if (!used.contains(it.getActionId()) && !fixedActionIds.contains(it.getActionId())) {
                availableExercises.add(it);
            }
        }
        Object obj = getSoreMap().get(oldId);
        Intrinsics.checkNotNull(obj);
        return !((ActionInfo) obj).getPairedIds().isEmpty() ? pickEntryWithLevel(oldId, availableExercises, plan, used) : pickEntry(availableExercises, plan, oldId, used);
    }

    /**
     * Like assignPoolItems, but first keeps only groups that share no level with the old action,
     * and it ignores the pick result. For example, for an old action with levels "2", a group with
     * "1" and "3" stays, while one with "2" and "4" is dropped.
     */
    private final void assignFromPools(List<ExerciseGroup> pool, Set<String> used, Set<String> fixedActionIds, String oldId, Map<String, ActionSlot> plan) {
        if (pool.isEmpty()) {
            return;
        }
        Object obj2 = getSoreMap().get(oldId);
        Intrinsics.checkNotNull(obj2);
        List<String> showlevel = ((ActionInfo) obj2).getLevels();
        List<ExerciseGroup> exercisesWithsamegroup = new ArrayList<>();
        for (ExerciseGroup it : pool) {
            if (CollectionsKt.intersect(CollectionsKt.toSet(it.getLevels()), CollectionsKt.toSet(showlevel)).isEmpty()) {
                exercisesWithsamegroup.add(it);
            }
        }
        ArrayList exercisePool = new ArrayList();
        for (ExerciseGroup poolItem : exercisesWithsamegroup) {
            Iterable actionIds = poolItem.getActionIds();
            Collection slots = new ArrayList(CollectionsKt.collectionSizeOrDefault(actionIds, 10));
            for (String item : (Iterable<String>) actionIds) {
                slots.add(new ActionSlot(item, poolItem));
            }
            CollectionsKt.addAll(exercisePool, slots);
        }
        List<ActionSlot> availableExercises = new ArrayList<>();
        Iterator iterator = exercisePool.iterator();
        while (iterator.hasNext()) {
            ActionSlot it3 = (ActionSlot) iterator.next();
            if (!used.contains(it3.getActionId()) && !fixedActionIds.contains(it3.getActionId())) {
                availableExercises.add(it3);
            }
        }
        Object obj3 = getSoreMap().get(oldId);
        Intrinsics.checkNotNull(obj3);
        // When nothing survives the filters, the picker returns false and the old id simply gets
        // no plan entry.
        if (!((ActionInfo) obj3).getPairedIds().isEmpty()) {
            pickEntryWithLevel(oldId, availableExercises, plan, used);
        } else {
            pickEntry(availableExercises, plan, oldId, used);
        }
    }

    /**
     * Plans substitutes for the candidate ids in disabledActionIds. Paired ids are handled first,
     * so their pickers can claim both halves of a pair. Each id first tries target pools of the
     * same code, the given level and a shifted group, then universal pools that avoid the banned
     * levels. Ids already planned, or whose partner is already a key, are skipped.
     */
    private final Map<String, ActionSlot> planReplacements(Set<String> allIds, Set<String> disabledActionIds, int level, Set<Integer> allForbid) {
        LinkedHashSet<String> used = new LinkedHashSet<>();
        Map<String, ActionSlot> plan = new LinkedHashMap<>();
        List<String> bonusIds = new ArrayList<>();
        for (String it : disabledActionIds) {
            Object obj2 = getSoreMap().get(it);
            Intrinsics.checkNotNull(obj2);
            if (!((ActionInfo) obj2).getPairedIds().isEmpty()) {
                bonusIds.add(it);
            }
        }
        List<String> bonusIds2 = new ArrayList<>();
        bonusIds2.addAll(bonusIds);
        // SetsKt.minus keeps the set's iteration order, so unpaired ids follow the paired ones in
        // their original relative order.
        bonusIds2.addAll(SetsKt.minus(disabledActionIds, bonusIds));
        for (String actionId : bonusIds2) {
            // An id may already be a key because pickEntryWithLevel mapped it as the partner of an
            // earlier id.
            if (!plan.keySet().contains(actionId)) {
                Object obj3 = getSoreMap().get(actionId);
                Intrinsics.checkNotNull(obj3);
                if (!((ActionInfo) obj3).getPairedIds().isEmpty()) {
                    Set<String> planned = plan.keySet();
                    Object obj5 = getSoreMap().get(actionId);
                    Intrinsics.checkNotNull(obj5);
                    // If this paired id's partner was planned on its own by the fallback, this id
                    // is left out of the plan.
                    if (planned.contains(String.valueOf(((Number) ((ActionInfo) obj5).getPairedIds().get(0)).intValue()))) {
                        continue;
                    }
                }
                Object obj6 = getSoreMap().get(actionId);
                Intrinsics.checkNotNull(obj6);
                ActionInfo info = (ActionInfo) obj6;
                String oldLevelCode = info.getCode();
                String oldLevelgroup = info.getGroup();
                String assignGroup;
                // Shifts the group. levelKey1 goes to levelKey3 when the code is groupKey6 and to
                // levelKey2 otherwise, and levelKey2 goes to levelKey3. Ids of any other group are
                // skipped entirely.
                if (Intrinsics.areEqual(oldLevelgroup, levelKey1)) {
                    assignGroup = Intrinsics.areEqual(oldLevelCode, groupKey6) ? levelKey3 : levelKey2;
                } else {
                    if (!Intrinsics.areEqual(oldLevelgroup, levelKey2)) {
                        continue;
                    }
                    assignGroup = levelKey3;
                }
                List<ExerciseGroup> targetPools = new ArrayList<>();
                for (ExerciseGroup it3 : getTargetPools()) {
                    // A target pool must list the current level as a string, have the same code as
                    // the old action, and belong to the shifted group.
                    if (it3.getLevels().contains(String.valueOf(level)) && Intrinsics.areEqual(oldLevelCode, it3.getCode()) && Intrinsics.areEqual(it3.getGroup(), assignGroup)) {
                        targetPools.add(it3);
                    }
                }
                // assignPoolItems returns true whenever a pick was made, so the universal fallback
                // runs only when no eligible target slot existed.
                if (assignPoolItems(targetPools, used, allIds, actionId, plan)) {
                    continue;
                }
                // Banned levels are allForbid plus the current level, as strings. For example,
                // allForbid {4} and level 2 give {"4", "2"}.
                Iterable forbidLevels = CollectionsKt.union(allForbid, CollectionsKt.listOf(level));
                Collection forbidLevelNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(forbidLevels, 10));
                for (Number number : (Iterable<Number>) forbidLevels) {
                    forbidLevelNames.add(String.valueOf(number.intValue()));
                }
                Set banLevels = CollectionsKt.toSet(forbidLevelNames);
                List<ExerciseGroup> universalPools = new ArrayList<>();
                for (ExerciseGroup it4 : getUniversalPools()) {
                    // Universal pools must avoid every banned level and stay in the old action's
                    // own group, not the shifted one.
                    if (CollectionsKt.intersect(CollectionsKt.toSet(it4.getLevels()), banLevels).isEmpty() && Intrinsics.areEqual(it4.getGroup(), oldLevelgroup)) {
                        universalPools.add(it4);
                    }
                }
                assignFromPools(universalPools, used, allIds, actionId, plan);
            }
        }
        return plan;
    }

    /**
     * Strict variant used when only the third bucket matched. It keeps the same paired-first order
     * and skip rules, but uses universal pools alone, in the old action's own group, and skips ids
     * whose code is groupKey6 in group levelKey3.
     */
    private final Map<String, ActionSlot> planReplacementsStrict(Set<String> allIds, Set<String> disabledActionIds, int level, Set<Integer> allForbid) {
        LinkedHashSet<String> used = new LinkedHashSet<>();
        Map<String, ActionSlot> plan = new LinkedHashMap<>();
        List<String> bonusIds = new ArrayList<>();
        for (String it : disabledActionIds) {
            Object obj = getSoreMap().get(it);
            Intrinsics.checkNotNull(obj);
            if (!((ActionInfo) obj).getPairedIds().isEmpty()) {
                bonusIds.add(it);
            }
        }
        List<String> bonusIds2 = new ArrayList<>();
        bonusIds2.addAll(bonusIds);
        bonusIds2.addAll(SetsKt.minus(disabledActionIds, bonusIds));
        for (String actionId : bonusIds2) {
            if (!plan.keySet().contains(actionId)) {
                Object obj2 = getSoreMap().get(actionId);
                Intrinsics.checkNotNull(obj2);
                if (!((ActionInfo) obj2).getPairedIds().isEmpty()) {
                    Set<String> planned = plan.keySet();
                    Object obj4 = getSoreMap().get(actionId);
                    Intrinsics.checkNotNull(obj4);
                    if (planned.contains(String.valueOf(((Number) ((ActionInfo) obj4).getPairedIds().get(0)).intValue()))) {
                        continue;
                    }
                }
                Object obj5 = getSoreMap().get(actionId);
                Intrinsics.checkNotNull(obj5);
                ActionInfo info = (ActionInfo) obj5;
                String assignGroup = info.getGroup();
                // This combination is left out of the plan, so such actions remain in the workout
                // unchanged.
                if (Intrinsics.areEqual(info.getCode(), groupKey6) && Intrinsics.areEqual(assignGroup, levelKey3)) {
                    continue;
                }
                // Built exactly as in planReplacements: allForbid plus the current level, as
                // strings.
                Iterable forbidLevels = CollectionsKt.union(allForbid, CollectionsKt.listOf(level));
                Collection forbidLevelNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(forbidLevels, 10));
                for (Number number : (Iterable<Number>) forbidLevels) {
                    forbidLevelNames.add(String.valueOf(number.intValue()));
                }
                Set banLevels = CollectionsKt.toSet(forbidLevelNames);
                List<ExerciseGroup> universalPools = new ArrayList<>();
                for (ExerciseGroup it2 : getUniversalPools()) {
                    if (CollectionsKt.intersect(CollectionsKt.toSet(it2.getLevels()), banLevels).isEmpty() && Intrinsics.areEqual(it2.getGroup(), assignGroup)) {
                        universalPools.add(it2);
                    }
                }
                assignFromPools(universalPools, used, allIds, actionId, plan);
            }
        }
        return plan;
    }

    /**
     * Converts an action's time when its unit differs from the substitute's unit, unless
     * keepOriginalTime is set or the units already match. It must run before the action's id is
     * rewritten only in the sense that it reads the new slot, not the action's id.
     */
    private final void adjustTime(ActionListVo action, ActionSlot newSlot, boolean keepOriginalTime) {
        if (keepOriginalTime) {
            return;
        }
        String actionUnit = action.unit;
        Object obj = getSoreMap().get(newSlot.getActionId());
        Intrinsics.checkNotNull(obj);
        if (Intrinsics.areEqual(actionUnit, ((ActionInfo) obj).getUnit())) {
            return;
        }
        // Going from no unit to the decoded unit triples the number. For example, 10 becomes 30.
        if (Intrinsics.areEqual(action.unit, "")) {
            int second = 3 * action.time;
            action.time = second;
            action.unit = StringDecoder.decode("cw==", "testflag");
            return;
        }
        // Going the other way divides by 3, floors at 5 and rounds odd results up to even. For
        // example, 30 gives 10, 21 gives 7 then 8, and 9 gives 5 then 6.
        action.unit = "";
        int minute2 = action.time;
        int minute3 = Math.max(5, minute2 / 3);
        action.time = minute3;
        int minute4 = minute3 & 1;
        if (minute4 != 0) {
            int minute5 = minute3 + 1;
            action.time = minute5;
        }
    }

    /**
     * Used when one unpaired substitute replaces a pair. If the substitute is two-sided, it covers
     * both halves: keepOriginalTime or equal units double the time, and a unit change from none
     * multiplies it by 6. Going the other way multiplies by 2/3, floors at 5 and rounds up to
     * even. Otherwise the plain adjustTime applies.
     */
    private final void adjustTimeForCopy(ActionListVo action, ActionSlot newSlot, boolean keepOriginalTime) {
        Object obj = getSoreMap().get(newSlot.getActionId());
        Intrinsics.checkNotNull(obj);
        if (((ActionInfo) obj).isTwoSided()) {
            if (!keepOriginalTime) {
                String actionUnit = action.unit;
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (!Intrinsics.areEqual(actionUnit, ((ActionInfo) obj2).getUnit())) {
                    if (Intrinsics.areEqual(action.unit, "")) {
                        action.unit = StringDecoder.decode("cw==", "testflag");
                        int second = action.time;
                        action.time = 6 * second;
                        return;
                    }
                    action.unit = "";
                    // For example, 30 gives 20, and 6 gives 4, then the floor of 5, then 6.
                    int minute = ((action.time * 2) / 3);
                    int minute2 = Math.max(5, minute);
                    action.time = minute2;
                    int minute3 = minute2 & 1;
                    if (minute3 != 0) {
                        int minute4 = minute2 + 1;
                        action.time = minute4;
                        return;
                    }
                    return;
                }
            }
            // Reached with keepOriginalTime set or with equal units. For example, 12 becomes 24.
            action.time *= 2;
            return;
        }
        adjustTime(action, newSlot, keepOriginalTime);
    }

    /**
     * Used when a paired substitute and its inserted partner replace one action. It reads the
     * action's own, still unreplaced id, so it must run before the id changes. If that action is
     * two-sided, its time is split across the two new entries. Otherwise the plain adjustTime
     * applies.
     */
    private final void adjustTimeWithBonus(ActionListVo action, ActionSlot newSlot, boolean keepOriginalTime) {
        Object obj = getSoreMap().get(String.valueOf(action.actionId));
        Intrinsics.checkNotNull(obj);
        if (((ActionInfo) obj).isTwoSided()) {
            if (!keepOriginalTime) {
                String actionUnit = action.unit;
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (Intrinsics.areEqual(actionUnit, ((ActionInfo) obj2).getUnit())) {
                    // Equal units halve the time, floor at 5 and round up to even. For example, 20
                    // gives 10, and 11 gives 5 then 6.
                    int second = (action.time / 2);
                    int minute = Math.max(5, second);
                    action.time = minute;
                    int minute2 = minute & 1;
                    if (minute2 != 0) {
                        int minute3 = minute + 1;
                        action.time = minute3;
                        return;
                    }
                    return;
                }
                if (Intrinsics.areEqual(action.unit, "")) {
                    action.unit = StringDecoder.decode("cw==", "testflag");
                    // A change from no unit takes 3/2 of the number and sets the unit. For
                    // example, 10 gives 15, then 16.
                    int second2 = (action.time * 3) / 2;
                    int minute4 = Math.max(5, second2);
                    action.time = minute4;
                    int minute5 = minute4 & 1;
                    if (minute5 != 0) {
                        int minute6 = minute4 + 1;
                        action.time = minute6;
                        return;
                    }
                    return;
                }
                action.unit = "";
                int second3 = action.time;
                // A change to no unit divides by 6. For example, 60 gives 10, and 24 gives 4, then
                // the floor of 5, then 6.
                int minute7 = Math.max(5, second3 / 6);
                action.time = minute7;
                int minute8 = minute7 & 1;
                if (minute8 != 0) {
                    int minute9 = minute7 + 1;
                    action.time = minute9;
                    return;
                }
                return;
            }
            // With keepOriginalTime the time is still halved, floored at 5 and made even, because
            // two entries now share it.
            int minute10 = (action.time / 2);
            int minute11 = Math.max(5, minute10);
            action.time = minute11;
            int minute12 = minute11 & 1;
            if (minute12 != 0) {
                int minute13 = minute11 + 1;
                action.time = minute13;
                return;
            }
            return;
        }
        adjustTime(action, newSlot, keepOriginalTime);
    }

    /**
     * Applies the plan like applySoreMap but returns a single list: dropped partners are removed
     * instead of nulled, and no placeholder list is built. Entries apply in plan order, each
     * matching ids left by earlier ones.
     */
    public final List<ActionListVo> applySoreMapToCopies(List<? extends ActionListVo> actions, Map<String, ActionSlot> replacementPlan, boolean keepOriginalTime) {
        Intrinsics.checkNotNullParameter(actions, StringDecoder.decode("EmMAaR1uJWkddA==", "testflag"));
        Intrinsics.checkNotNullParameter(replacementPlan, StringDecoder.decode("AWUEbBNjDE0PcA==", "testflag"));
        List<ActionListVo> copiedActions = new ArrayList<>();
        Iterator<? extends ActionListVo> it = actions.iterator();
        while (it.hasNext()) {
            ActionListVo action = it.next();
            // Only actionId, rest, srcActionId, time and unit are copied into a fresh
            // ActionListVo, so any other fields keep their defaults in the result.
            ActionListVo copy = new ActionListVo();
            copy.actionId = action.actionId;
            copy.rest = action.rest;
            copy.srcActionId = action.srcActionId;
            copy.time = action.time;
            copy.unit = action.unit;
            copiedActions.add(copy);
        }
        Iterator<Map.Entry<String, ActionSlot>> it2 = replacementPlan.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, ActionSlot> next = it2.next();
            String oldId = next.getKey();
            ActionSlot newSlot = next.getValue();
            Object obj = getSoreMap().get(oldId);
            Intrinsics.checkNotNull(obj);
            ActionInfo oldInfo = (ActionInfo) obj;
            if (!oldInfo.getPairedIds().isEmpty()) {
                Object obj2 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj2);
                if (((ActionInfo) obj2).getPairedIds().isEmpty()) {
                    final int newOriginId = ((Number) oldInfo.getPairedIds().get(0)).intValue();
                    // Removal shrinks the list, which is acceptable here because there is no
                    // second list to stay aligned with.
                    CollectionsKt.removeAll(copiedActions, (ActionListVo it3) -> {
                        Intrinsics.checkNotNullParameter(it3, StringDecoder.decode("GnQ=", "testflag"));
                        return it3.actionId == newOriginId;
                    });
                    for (ActionListVo it3 : copiedActions) {
                        if (it3.actionId == Integer.parseInt(oldId)) {
                            adjustTimeForCopy(it3, newSlot, keepOriginalTime);
                            it3.actionId = Integer.parseInt(newSlot.getActionId());
                        }
                    }
                    continue;
                }
            }
            if (oldInfo.getPairedIds().isEmpty()) {
                Object obj3 = getSoreMap().get(newSlot.getActionId());
                Intrinsics.checkNotNull(obj3);
                if (!((ActionInfo) obj3).getPairedIds().isEmpty()) {
                    Object obj4 = getSoreMap().get(newSlot.getActionId());
                    Intrinsics.checkNotNull(obj4);
                    int originId = ((Number) ((ActionInfo) obj4).getPairedIds().get(0)).intValue();
                    List<ActionListVo> newCurrent2 = new ArrayList<>();
                    Iterator<ActionListVo> it4 = copiedActions.iterator();
                    while (it4.hasNext()) {
                        ActionListVo actionListVo = it4.next();
                        newCurrent2.add(actionListVo);
                        // The list never holds nulls on this path, so entries are read without the
                        // null checks applySoreMap needs.
                        if (actionListVo.actionId == Integer.parseInt(oldId)) {
                            adjustTimeWithBonus(actionListVo, newSlot, keepOriginalTime);
                            actionListVo.actionId = Integer.parseInt(newSlot.getActionId());
                            // The inserted partner copies rest, time and unit after adjustment but
                            // not srcActionId.
                            ActionListVo bonusAction = new ActionListVo();
                            bonusAction.actionId = originId;
                            bonusAction.rest = actionListVo.rest;
                            bonusAction.time = actionListVo.time;
                            bonusAction.unit = actionListVo.unit;
                            newCurrent2.add(bonusAction);
                        }
                    }
                    copiedActions.clear();
                    copiedActions.addAll(newCurrent2);
                    continue;
                }
            }
            Iterator<ActionListVo> it5 = copiedActions.iterator();
            while (it5.hasNext()) {
                ActionListVo actionListVo2 = it5.next();
                if (actionListVo2.actionId == Integer.parseInt(oldId)) {
                    adjustTime(actionListVo2, newSlot, keepOriginalTime);
                    actionListVo2.actionId = Integer.parseInt(newSlot.getActionId());
                }
            }
        }
        // The returned list holds new objects; the input actions are left untouched.
        return copiedActions;
    }

    // The sore body parts the adjust page asks about (abs, butt, legs) are the first three levels.
    public static final int absPart() {
        return LEVEL_ONE;
    }

    public static final int buttPart() {
        return LEVEL_TWO;
    }

    public static final int legPart() {
        return LEVEL_THREE;
    }
}
