/*
 * Plans and applies substitutions of actions in a workout plan. planReplacements buckets the
 * plan's actions for one body part by lactate level and maps each origin id to a PoolAction taken
 * from target pools or, failing that, universal pools. applyReplacements or cloneAndReplace then
 * rewrite the plan from that map, converting between reps and seconds and handling actions paired
 * through ActionScore.getLinkedIds. encodeReplaceMap and the describe methods render the map as
 * text. Every lookup goes through lazily loaded score, name and pool tables, and picks are random,
 * so repeated calls on one plan can differ.
 */
package unnamed;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionListVo;

import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ActionCopier;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 根据目标部位和动作配置替换训练计划中的动作。
 */
public final class ActionReplacePlanner {

    /**
     * Holds CODE_ONE to CODE_THREE, which are read only through its getters.
     */
    public static final Companion Companion = new Companion();

    private static final String TAG = ActionReplacePlanner.class.getSimpleName();

    /**
     * Keys "1" to "3" are the lactate levels named in LactateLevelNameMap and the buckets that
     * groupActionsByPool fills.
     */
    private static final String PRIMARY_POOL_KEY = "1";
    private static final String SECONDARY_POOL_KEY = "2";
    private static final String TERTIARY_POOL_KEY = "3";
    /**
     * Compared with exercise types, not with action ids; the same key marks the stretch type in
     * ExerciseTypeNameMap.
     */
    private static final String STRETCH_ACTION_ID = "14";

    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_THREE = 3;

    /**
     * Each table is built on the first getter call and then cached for this instance, so each
     * static INSTANCE lambda runs once per planner.
     */
    private final Lazy bodyPartNames = LazyKt.lazy(BodyPartNameMap.INSTANCE);
    private final Lazy exerciseTypeNames =
            LazyKt.lazy(ExerciseTypeNameMap.INSTANCE);
    private final Lazy lactateLevelNames =
            LazyKt.lazy(LactateLevelNameMap.INSTANCE);

    private final Lazy difficultyNames =
            LazyKt.lazy(DifficultyNameMap.INSTANCE);
    private final Lazy actionNames = LazyKt.lazy(ActionNameLoader.INSTANCE);
    /**
     * These three read assets from the constructor's context on first use, so that context must
     * stay usable until then.
     */
    private final Lazy actionScores;
    private final Lazy targetPools;
    private final Lazy universalPools;

    public ActionReplacePlanner(Context context) {
        actionScores = LazyKt.lazy(new ActionScoreLoader(context));
        targetPools = LazyKt.lazy(new TargetPoolLoader(context));
        universalPools = LazyKt.lazy(new UniversalPoolLoader(context));
    }

    /**
     * Prefers candidates with no linked partner. If every candidate is paired, it takes a random
     * one and also marks that action's partner as used, so no later pick reuses it. Returns false
     * only for an empty list; otherwise it overwrites the origin's entry and returns true.
     */
    private boolean assignSingleAction(List<PoolAction> poolActions, Map<String, PoolAction> replaceMap, String originId, Set<String> used) {
        if (poolActions.isEmpty()) return false;
        List<PoolAction> picks = CollectionsKt.toList(CollectionsKt.filter(poolActions, (v) ->
                getActionScores().get(v.getId()).getLinkedIds().isEmpty()
        ));
        if (!picks.isEmpty()) {
            PoolAction picked = CollectionsKt.shuffled(picks).get(0);
            replaceMap.put(originId, picked);
            used.add(picked.getId());
            return true;
        } else {
            // Reached only when every candidate has a linked id, so get(0) below never indexes an
            // empty list.
            PoolAction picked = CollectionsKt.shuffled(poolActions).get(0);
            replaceMap.put(originId, picked);
            used.add(picked.getId());
            used.add(String.valueOf(
                    getActionScores().get(picked.getId()).getLinkedIds().get(0)));
            return true;
        }
    }

    /**
     * For a paired origin, picks a paired candidate, keeping to "LEFT" or "RIGHT" when the
     * origin's name contains one, then maps the origin's partner id to the picked action's partner
     * from the same candidate list. If no paired candidate fits, it falls back to any random
     * candidate for the origin alone. Returns false only for an empty list.
     */
    private boolean assignGroupedAction(String originId, List<PoolAction> poolActions, Map<String, PoolAction> replaceMap, Set<String> used) {
        if (poolActions.isEmpty()) return false;
        // true ^ x equals !x, so this keeps only candidates that have a linked partner.
        List<PoolAction> groupedFlatten = CollectionsKt.toList(CollectionsKt.filter(poolActions, it ->
                true ^ getActionScores().get(it.getId()).getLinkedIds().isEmpty()
        ));
        List<PoolAction> picks;
        // The match is case-sensitive, e.g. a name containing "Left" does not count as "LEFT".
        if (StringsKt.contains((CharSequence) getActionNames().get(originId), "LEFT", false)) {
            picks = CollectionsKt.filter(
                    groupedFlatten,
                    (v) -> StringsKt.contains((CharSequence) getActionNames().get(v.getId()), "LEFT", false)
            );
        } else if (StringsKt.contains((CharSequence) getActionNames().get(originId), "RIGHT", false)) {
            picks = CollectionsKt.filter(
                    groupedFlatten,
                    (v) -> StringsKt.contains((CharSequence) getActionNames().get(v.getId()), "RIGHT", false)
            );
        } else {
            picks = groupedFlatten;
        }
        // none is true for an empty list, so this branch needs at least one paired candidate on
        // the matching side.
        if (!CollectionsKt.none(picks)) {
            PoolAction picked = CollectionsKt.shuffled(picks).get(0);
            replaceMap.put(originId, picked);
            used.add(picked.getId());
            int groupedActionId = getActionScores().get(originId).getLinkedIds().get(0);
            // The partner must be among the same filtered candidates, which exclude used ids and
            // ids already in the plan. If it was filtered out, the exception below aborts the
            // whole planning call.
            PoolAction partner = CollectionsKt.firstOrNull(poolActions, (v) ->
                    Integer.parseInt(v.getId()) == getActionScores().get(picked.getId()).getLinkedIds().get(0)
            );
            if (partner == null) {
                throw new IllegalStateException("No group action found");
            }
            // The key is the origin's own partner, so the build loops later skip that partner as
            // already handled.
            replaceMap.put(String.valueOf(groupedActionId), partner);
            used.add(partner.getId());
            return true;
        } else {
            // The fallback maps only the origin, and its partner id gets no entry here.
            PoolAction picked = CollectionsKt.shuffled(poolActions).get(0);
            replaceMap.put(originId, picked);
            used.add(picked.getId());
            return true;
        }
    }

    /**
     * Handles origins of lactate level "1" or "2". Each origin first tries target pools for
     * currentBodyPart with the same exercise type and a lowered level. If that writes nothing, it
     * falls back to universal pools of the origin's own level whose parts avoid the current and
     * recent body parts. used and actionIds keep a picked id from appearing twice or from
     * duplicating one already in the plan.
     */
    private Map<String, PoolAction> buildReplaceMapWithPools(Set<String> actionIds, Set<String> origin, int currentBodyPart, Set<Integer> recentUsedBodyParts) {
        LinkedHashSet<String> used = new LinkedHashSet<>();
        Map<String, PoolAction> replaceMap = new LinkedHashMap<>();
        List<String> groupedOrigin = CollectionsKt.toList(
                CollectionsKt.filter(origin, (v) ->
                        getActionScores().get(v).getLinkedIds().isEmpty() ^ true
                )
        );
        // Paired origins go first, so a pair is mapped together before its partner could be
        // treated as a single action; the set difference keeps the original order for the rest.
        List<String> otherOrigin = CollectionsKt.toList(SetsKt.minus(origin, groupedOrigin));
        List<String> candidates = new ArrayList<>();
        candidates.addAll(groupedOrigin);
        candidates.addAll(otherOrigin);
        for (String okey : candidates) {
            // Skips an origin that an earlier pick already mapped as another action's partner.
            if (!replaceMap.keySet().contains(okey)) {
                // A paired origin whose partner is already a key is skipped, so each pair is
                // replaced only once.
                if (getActionScores().get(okey).getLinkedIds().isEmpty() ^ true) {
                    if (replaceMap.keySet().contains(
                            String.valueOf(getActionScores().get(okey).getLinkedIds().get(0)))
                    )
                        continue;
                }
                ActionScore score = getActionScores().get(okey);
                String skey = score.getLactateLevel();
                String typeKey = score.getExerciseType();
                String primaryKey;
                // Level shift: "1" goes to "2", or to "3" when the exercise type is
                // STRETCH_ACTION_ID; "2" goes to "3"; any other level is not replaced. For
                // example, an origin with level "1" and type "7" searches target pools of level
                // "2".
                if (Intrinsics.areEqual(skey, PRIMARY_POOL_KEY)) {
                    primaryKey = Intrinsics.areEqual(typeKey, STRETCH_ACTION_ID) ? TERTIARY_POOL_KEY : SECONDARY_POOL_KEY;
                } else if (Intrinsics.areEqual(skey, SECONDARY_POOL_KEY)) {
                    primaryKey = TERTIARY_POOL_KEY;
                } else {
                    continue;
                }
                List<ActionPool> secondaryPools = CollectionsKt.filter(getTargetPools(),
                        (v) -> {
                            // A target pool qualifies only if its parts include currentBodyPart,
                            // its type equals the origin's exercise type and its level equals the
                            // shifted level.
                            if (v.getParts().contains(String.valueOf(currentBodyPart))) {
                                if (Intrinsics.areEqual(typeKey, v.getType())) {
                                    return Intrinsics.areEqual(v.getLevel(), primaryKey);
                                }
                            }
                            return false;
                        });
                // True means an entry was written, so the universal fallback is skipped.
                if (tryAssignPools(secondaryPools, used, actionIds, okey, replaceMap)) {
                    continue;
                }
                // The current part plus the recent parts, as strings, so they can be compared with
                // pool parts.
                Set<String> primaryParts = CollectionsKt.toSet(
                        CollectionsKt.map(
                                CollectionsKt.plus(recentUsedBodyParts, currentBodyPart),
                                (v) -> String.valueOf(v)
                        )
                );
                List<ActionPool> universalPools = CollectionsKt.filter(getUniversalPools(),
                        (v) -> {
                            // A universal pool must share no part with the current or recent parts
                            // and must match the origin's own level, not the shifted one.
                            if (CollectionsKt.intersect(CollectionsKt.toSet(v.getParts()), primaryParts).isEmpty()) {
                                return Intrinsics.areEqual(v.getLevel(), skey);
                            }
                            return false;
                        });

                // assignFromPools also drops pools that share a body part with the origin action
                // itself.
                assignFromPools(universalPools, used, actionIds, okey, replaceMap);
            }
        }
        return replaceMap;
    }

    /**
     * Used when no origin has level "1" or "2". It follows the same ordering and skipping as
     * buildReplaceMapWithPools but has no target-pool step and draws only from universal pools of
     * the origin's own level.
     */
    private Map<String, PoolAction> buildReplaceMap(Set<String> actionIds, Set<String> origin, int currentBodyPart, Set<Integer> recentUsedBodyParts) {
        LinkedHashSet<String> used = new LinkedHashSet<>();
        Map<String, PoolAction> replaceMap = new LinkedHashMap<>();
        List<String> groupedOrigin = CollectionsKt.toList(
                CollectionsKt.filter(origin, (v) ->
                        getActionScores().get(v).getLinkedIds().isEmpty() ^ true
                )
        );
        List<String> otherOrigin = CollectionsKt.toList(SetsKt.minus(origin, groupedOrigin));
        List<String> candidates = new ArrayList<>();
        candidates.addAll(groupedOrigin);
        candidates.addAll(otherOrigin);
        for (String okey : candidates) {
            if (!replaceMap.keySet().contains(okey)) {
                if (getActionScores().get(okey).getLinkedIds().isEmpty() ^ true) {
                    if (replaceMap.keySet().contains(
                            String.valueOf(getActionScores().get(okey).getLinkedIds().get(0)))
                    )
                        continue;
                }
                ActionScore score = getActionScores().get(okey);
                String skey = score.getLactateLevel();
                // 低酸的拉伸动作不替换
                if (Intrinsics.areEqual(score.getExerciseType(), STRETCH_ACTION_ID) && Intrinsics.areEqual(skey, TERTIARY_POOL_KEY)) {
                    continue;
                }
                Set<String> primaryParts = CollectionsKt.toSet(
                        CollectionsKt.map(
                                CollectionsKt.plus(recentUsedBodyParts, currentBodyPart),
                                (v) -> String.valueOf(v)
                        )
                );
                List<ActionPool> universalPools = CollectionsKt.filter(getUniversalPools(),
                        (v) -> {
                            if (CollectionsKt.intersect(CollectionsKt.toSet(v.getParts()), primaryParts).isEmpty()) {
                                return Intrinsics.areEqual(v.getLevel(), skey);
                            }
                            return false;
                        });

                assignFromPools(universalPools, used, actionIds, okey, replaceMap);
            }
        }
        return replaceMap;
    }

    /**
     * When the target's unit differs, converts between reps (unit "") and seconds (unit "s") at
     * three seconds per rep; nothing changes in reps mode or when the units match. For example, 10
     * reps becomes 30 s; 40 s becomes 40/3 = 13, then the even 14 reps; 9 s gives max(5, 3) = 5,
     * then 6.
     */
    private void adjustTimeForUnit(ActionListVo action, PoolAction to, boolean isReps) {
        if (isReps) return;
        if (!Intrinsics.areEqual(action.unit, getActionScores().get(to.getId()).getUnit())) {
            if (Intrinsics.areEqual(action.unit, "")) {
                action.time *= 3;
                action.unit = "s";
            } else {
                action.unit = "";
                action.time = Math.max(5, action.time / 3);
                // Rep counts are kept even by adding one to an odd result.
                if ((action.time & 1) != 0) action.time += 1;
            }
        }
    }

    /**
     * Used when an unpaired origin becomes a pair. It reads the alternating flag of the action's
     * current id, so it must run before actionId is overwritten. A non-alternating origin only
     * gets a unit conversion. For an alternating origin, matching units or reps mode halve the
     * time (30 gives 15, then 16); reps to seconds multiplies by 3/2 (10 reps gives 15, then 16
     * s); seconds to reps divides by 6 (60 s gives 10). Every result is at least 5 and even.
     */
    private void scaleTimeWithScore(ActionListVo action, PoolAction to, boolean isReps) {
        if (!getActionScores().get(String.valueOf(action.actionId)).isAlternating()) {
            if (isReps || Intrinsics.areEqual(action.unit, getActionScores().get(to.getId()).getUnit()))
                return;
            adjustTimeForUnit(action, to, isReps);
        } else {
            if (isReps || Intrinsics.areEqual(action.unit, getActionScores().get(to.getId()).getUnit())) {
                action.time = Math.max(5, action.time / 2);
                if ((action.time & 1) != 0) {
                    action.time += 1;
                }
            } else if (Intrinsics.areEqual(action.unit, "")) {
                action.unit = "s";
                action.time = Math.max(5, action.time * 3 / 2);
                if ((action.time & 1) != 0) {
                    action.time += 1;
                }
            } else {
                action.unit = "";
                action.time = Math.max(5, action.time / 6);
                if ((action.time & 1) != 0) {
                    action.time += 1;
                }
            }
        }
    }

    /**
     * Keeps only the pools that share no body part with the origin and flattens them into
     * candidates. It then drops ids already used or already in the plan and picks through
     * assignGroupedAction or assignSingleAction, depending on whether the origin is paired. An
     * empty pool list or an empty candidate list writes nothing.
     */
    private void assignFromPools(List<ActionPool> secondaryPools, Set<String> used, Set<String> actionIds, String okey, Map<String, PoolAction> replaceMap) {
        if (secondaryPools.isEmpty()) return;
        List<String> originParts = getActionScores().get(okey).getBodyPartIds();
        List<ActionPool> pf = CollectionsKt.toList(
                CollectionsKt.filter(secondaryPools, (v) ->
                        CollectionsKt.intersect(CollectionsKt.toSet(v.getParts()), CollectionsKt.toSet(originParts)).isEmpty()
                )
        );
        // Each PoolAction keeps the pool it came from; encodeReplaceMap and the describe methods
        // read that pool later.
        List<PoolAction> pool = CollectionsKt.flatten(
                CollectionsKt.map(pf, (v) -> {
                    return CollectionsKt.map(v.getActions(), (vx) ->
                            new PoolAction(vx, v)
                    );
                })
        );
        List<PoolAction> choose = CollectionsKt.toList(
                CollectionsKt.filter(pool, (v) ->
                        !used.contains(v.getId()) &&
                                !actionIds.contains(v.getId())
                )
        );
        if (getActionScores().get(okey).getLinkedIds().isEmpty() ^ true) {
            assignGroupedAction(okey, choose, replaceMap, used);
        } else {
            assignSingleAction(choose, replaceMap, okey, used);
        }
    }

    /**
     * Works like assignFromPools without the origin body-part filter and reports whether an entry
     * was written. It returns false when the pools or the filtered candidates are empty.
     */
    private boolean tryAssignPools(List<ActionPool> pools, Set<String> used, Set<String> actionIds, String okey, Map<String, PoolAction> replaceMap) {
        if (pools.isEmpty()) return false;
        List<PoolAction> pool = CollectionsKt.flatten(
                CollectionsKt.map(pools, (v) ->
                        CollectionsKt.map(v.getActions(), (vx) ->
                                new PoolAction(vx, v)
                        )
                )
        );
        List<PoolAction> choose = CollectionsKt.toList(
                CollectionsKt.filter(pool, (v) ->
                        !used.contains(v.getId()) && !actionIds.contains(v.getId())
                )
        );
        return getActionScores().get(okey).getLinkedIds().isEmpty() ^ true ?
                assignGroupedAction(okey, choose, replaceMap, used) :
                assignSingleAction(choose, replaceMap, okey, used);
    }


    /**
     * Formats seconds as two-digit minutes and seconds, with no wrap at an hour: 125 gives "02:05"
     * and 3600 gives "60:00". The process default locale is set to US while the formatters are
     * built, then restored.
     */
    private String formatDuration(int seconds) {
        Locale ol = Locale.getDefault();
        Locale.setDefault(Locale.US);
        DecimalFormat df = new DecimalFormat("00");
        String min = df.format(seconds / 60L);
        String sec = new DecimalFormat("00").format(seconds % 60L);
        Locale.setDefault(ol);
        return min + ":" + sec;
    }

    /**
     * Used when a paired origin collapses into an unpaired target, and it reads the target's
     * alternating flag. A non-alternating target only gets a unit conversion. For an alternating
     * target, matching units or reps mode double the time (15 gives 30); reps to seconds
     * multiplies by 6 (10 reps gives 60 s); seconds to reps takes 2/3 (30 s gives 20), at least 5
     * and even.
     */
    private void adjustTimeForReplacement(ActionListVo action, PoolAction to, boolean isReps) {
        if (!getActionScores().get(to.getId()).isAlternating()) {
            if (isReps || Intrinsics.areEqual(action.unit, getActionScores().get(to.getId()).getUnit()))
                return;
            adjustTimeForUnit(action, to, isReps);
        } else {
            if (isReps || Intrinsics.areEqual(action.unit, getActionScores().get(to.getId()).getUnit())) {
                action.time *= 2;
            } else if (Intrinsics.areEqual(action.unit, "")) {
                action.unit = "s";
                action.time *= 6;
            } else {
                action.unit = "";
                action.time = Math.max(5, 2 * action.time / 3);
                if ((action.time & 1) != 0) {
                    action.time += 1;
                }
            }
        }
    }

    /**
     * Returns an ordered map from origin action id to its replacement. Only actions whose score
     * lists partId are candidates. If any of them has level "1" or "2", those are replaced through
     * target and universal pools and the level "3" ones stay. Otherwise the level "3" ones are
     * replaced from universal pools only. No id already in the plan can become a replacement, and
     * actions missing from the score table are never replaced.
     */
    public final Map<String, PoolAction> planReplacements(
            List<? extends ActionListVo> actions,
            int partId,
            Set<Integer> previousParts) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(previousParts, "previousParts");
        Map<String, PoolAction> replaceMap = new LinkedHashMap();
        Map<String, Set<String>> actionMap = groupActionsByPool(actions, partId);
        Set<String> actionVOListSet = CollectionsKt.toSet(CollectionsKt.map(actions, (v) -> {
            return String.valueOf(v.actionId);
        }));
        String originLog = "Origin actions:" + actionVOListSet;

        // requireNonNull cannot fail here, because groupActionsByPool always creates all three
        // buckets.
        if (!((Set) Objects.requireNonNull((Set) actionMap.get(PRIMARY_POOL_KEY))).isEmpty() || !((Set) Objects.requireNonNull((Set) actionMap.get(SECONDARY_POOL_KEY))).isEmpty()) {
            Set<String> mergedIds = new LinkedHashSet();

            mergedIds.addAll((Collection) Objects.requireNonNull((Set) actionMap.get(PRIMARY_POOL_KEY)));
            mergedIds.addAll((Collection) Objects.requireNonNull((Set) actionMap.get(SECONDARY_POOL_KEY)));
            Map<String, PoolAction> map = buildReplaceMapWithPools(actionVOListSet, mergedIds, partId, previousParts);

            replaceMap.putAll(map);
        } else {
            replaceMap.putAll(buildReplaceMap(actionVOListSet, (Set) Objects.requireNonNull((Set) actionMap.get(TERTIARY_POOL_KEY)), partId, previousParts));
        }

        actionMap.toString();
        return replaceMap;
    }

    /**
     * Encodes each entry as "origin.target.C" for a pool of type "0", else as "origin.target.T",
     * with entries joined by "_". A paired origin with an unpaired target adds "_partner.N"; an
     * unpaired origin with a paired target adds "_N.targetPartner.C" or ".T". For example, 10
     * paired with 11 and replaced by unpaired 20 from a type "0" pool gives "10.20.C_11.N".
     */
    public final String encodeReplaceMap(Map<String, PoolAction> replaceMap) {
        Intrinsics.checkNotNullParameter(replaceMap, "replaceMap");
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, PoolAction> stringPoolActionEntry : replaceMap.entrySet()) {
            String originId = stringPoolActionEntry.getKey();
            PoolAction poolAction = stringPoolActionEntry.getValue();
            ActionScore actionScore = getActionScores().get(originId);
            sb.append(String.valueOf(originId));
            sb.append(".");
            if (Intrinsics.areEqual(poolAction.getPool().getType(), "0")) {
                sb.append(poolAction.getId() + ".C");
            } else {
                sb.append(poolAction.getId() + ".T");
            }

            if (actionScore.getLinkedIds().isEmpty() ^ true && getActionScores().get(poolAction.getId()).getLinkedIds().isEmpty()) {
                sb.append("_");
                sb.append(String.valueOf(actionScore.getLinkedIds().get(0)));
                sb.append(".N");
            } else if (actionScore.getLinkedIds().isEmpty() && getActionScores().get(poolAction.getId()).getLinkedIds().isEmpty() ^ true) {
                String gid = String.valueOf(getActionScores().get(poolAction.getId()).getLinkedIds().get(0));

                sb.append("_");
                sb.append("N.");
                if (Intrinsics.areEqual(poolAction.getPool().getType(), "0")) {
                    sb.append(gid + ".C");
                } else {
                    sb.append(gid + ".T");
                }
            }

            sb.append("_");
        }

        // Removes the separator left after the last entry; an empty map yields "".
        if (StringsKt.endsWith(sb, "_", false)) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String ret = sb.toString();
        Intrinsics.checkNotNullExpressionValue(ret, "sb.toString()");
        return ret;
    }

    /**
     * Buckets the action ids for partId by lactate level and always returns the keys "1", "2" and
     * "3". Actions with no score, or whose body parts do not include partId, are left out. A level
     * outside those keys makes requireNonNull throw, and duplicate ids collapse within a set.
     */
    public final Map<String, Set<String>> groupActionsByPool(List<? extends ActionListVo> actions, int partId) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        Map<String, Set<String>> actionMap = new LinkedHashMap();
        actionMap.put(PRIMARY_POOL_KEY, new LinkedHashSet());
        actionMap.put(SECONDARY_POOL_KEY, new LinkedHashSet());
        actionMap.put(TERTIARY_POOL_KEY, new LinkedHashSet());

        for (ActionListVo action : actions) {
            if (getActionScores().containsKey(String.valueOf(action.actionId))) {
                ActionScore as = getActionScores().get(String.valueOf(action.actionId));
                String d = action.actionId + as.toString();
                if (as.getBodyPartIds().contains(String.valueOf(partId))) {
                    ((Set) Objects.requireNonNull((Set) actionMap.get(as.getLactateLevel()))).add(String.valueOf(action.actionId));
                }
            }
        }

        return actionMap;
    }

    /**
     * Returns two lists, each filled with per-element ActionCopier copies of actionList. The first
     * keeps the original actions and gains a null after each origin that became a pair. The second
     * is the rewritten plan, in which a dropped partner becomes null and a new partner follows its
     * origin. A null stands for a slot that exists in only one of the lists. Entries apply in map
     * order.
     */
    public final Pair<List<ActionListVo>, List<ActionListVo>> applyReplacements(List<? extends ActionListVo> actionList,
                                                                                Map<String, PoolAction> replaceMap,
                                                                                boolean isRepsMode) {
        Intrinsics.checkNotNullParameter(actionList, "actionList");
        Intrinsics.checkNotNullParameter(replaceMap, "replaceMap");
        List<ActionListVo> removedActionBeanList = new ArrayList();
        List<ActionListVo> replacedActionBeanList = new ArrayList();

        for (ActionListVo actionListVo : actionList) {
            replacedActionBeanList.add(ActionCopier.copy(actionListVo));
            removedActionBeanList.add(ActionCopier.copy(actionListVo));
        }

        for (Map.Entry<String, PoolAction> entry : replaceMap.entrySet()) {
            String originId = entry.getKey();
            PoolAction to = entry.getValue();
            ActionScore score = getActionScores().get(originId);
            // A paired origin with an unpaired target: the partner's slot is nulled, and the
            // origin takes the target id with its time scaled through adjustTimeForReplacement.
            if (!score.getLinkedIds().isEmpty() && getActionScores().get(to.getId()).getLinkedIds().isEmpty()) {
                int groupedActionId = score.getLinkedIds().get(0);
                int actionBeanListIterator = 0;

                int size;
                // Setting slots to null instead of removing them keeps every position stable.
                for (size = removedActionBeanList.size(); actionBeanListIterator < size; ++actionBeanListIterator) {
                    ActionListVo it = removedActionBeanList.get(actionBeanListIterator);
                    if (it != null) {
                        if (it.actionId == groupedActionId) {
                            removedActionBeanList.set(actionBeanListIterator, null);
                        }
                    }
                }

                Iterator<ActionListVo> removeIterator = removedActionBeanList.iterator();

                while (removeIterator.hasNext()) {
                    ActionListVo it = removeIterator.next();
                    if (it != null) {
                        // Map keys must be numeric; otherwise parseInt throws
                        // NumberFormatException.
                        if (it.actionId == Integer.parseInt(originId)) {
                            adjustTimeForReplacement(it, to, isRepsMode);
                            it.actionId = Integer.parseInt(to.getId());
                        }
                    }
                }
            } else if (score.getLinkedIds().isEmpty()
                    && getActionScores().get(to.getId()).getLinkedIds().isEmpty() ^ true) {
                int targetId = getActionScores().get(to.getId()).getLinkedIds().get(0);
                List<ActionListVo> expandedRemovedList = new ArrayList();
                List<ActionListVo> replacedActionBeanListIterator = new ArrayList();

                for (ActionListVo actionListVo : replacedActionBeanList) {
                    replacedActionBeanListIterator.add(actionListVo);
                    if (actionListVo != null) {
                        if (actionListVo.actionId == Integer.parseInt(originId)) {
                            replacedActionBeanListIterator.add(null);
                        }
                    }
                }

                replacedActionBeanList.clear();
                replacedActionBeanList.addAll(replacedActionBeanListIterator);

                for (ActionListVo actionListVo : removedActionBeanList) {
                    expandedRemovedList.add(actionListVo);
                    if (actionListVo != null) {
                        if (actionListVo.actionId == Integer.parseInt(originId)) {
                            // This must come before the id change below, because
                            // scaleTimeWithScore reads the alternating flag through actionId.
                            scaleTimeWithScore(actionListVo, to, isRepsMode);
                            actionListVo.actionId = Integer.parseInt(to.getId());

                            ActionListVo newAction = new ActionListVo();
                            newAction.actionId = targetId;
                            newAction.rest = actionListVo.rest;
                            newAction.time = actionListVo.time;
                            newAction.unit = actionListVo.unit;
                            expandedRemovedList.add(newAction);
                        }
                    }
                }

                removedActionBeanList.clear();
                removedActionBeanList.addAll(expandedRemovedList);
            } else {
                Iterator<ActionListVo> removeIterator = removedActionBeanList.iterator();

                while (removeIterator.hasNext()) {
                    ActionListVo it = removeIterator.next();
                    if (it != null) {
                        if (it.actionId == Integer.parseInt(originId)) {
                            adjustTimeForUnit(it, to, isRepsMode);
                            it.actionId = Integer.parseInt(to.getId());
                        }
                    }
                }
            }
        }

        return new Pair<>(replacedActionBeanList, removedActionBeanList);
    }

    public final Map<String, String> getActionNames() {
        return (Map) this.actionNames.getValue();
    }

    public final Map<String, String> getExerciseTypeNames() {
        return (Map) this.exerciseTypeNames.getValue();
    }

    public final Map<Integer, String> getBodyPartNames() {
        return (Map) this.bodyPartNames.getValue();
    }

    /**
     * The first call reads and parses the score asset. An id missing from it gives null, and
     * callers that dereference the result throw NullPointerException.
     */
    public final Map<String, ActionScore> getActionScores() {
        return (Map) this.actionScores.getValue();
    }

    public final Map<String, String> getLactateLevelNames() {
        return (Map) this.lactateLevelNames.getValue();
    }

    public final List<ActionPool> getTargetPools() {
        return (List) this.targetPools.getValue();
    }

    public final Map<String, String> getDifficultyNames() {
        return (Map) this.difficultyNames.getValue();
    }

    public final List<ActionPool> getUniversalPools() {
        return (List) this.universalPools.getValue();
    }

    /**
     * Lists every new action that the map brings in: each target, plus the target's partner when
     * an unpaired origin became a pair, tagged with the target's pool. The result has the shape
     * that describePlanChange expects for newActions.
     */
    public final List<PoolAction> flattenReplaceMap(Map<String, PoolAction> replaceMap) {
        Intrinsics.checkNotNullParameter(replaceMap, "replaceMap");
        List<PoolAction> poolActions = new ArrayList();

        for (Map.Entry<String, PoolAction> stringPoolActionEntry : replaceMap.entrySet()) {
            String originId = stringPoolActionEntry.getKey();
            PoolAction poolAction = stringPoolActionEntry.getValue();
            ActionScore actionScore = getActionScores().get(originId);

            poolActions.add(poolAction);


            if (actionScore.getLinkedIds().isEmpty() && getActionScores().get(poolAction.getId()).getLinkedIds().isEmpty() ^ true) {
                int gid = getActionScores().get(poolAction.getId()).getLinkedIds().get(0);
                poolActions.add(new PoolAction(String.valueOf(gid), poolAction.getPool()));
            }
        }

        return poolActions;
    }

    /**
     * Renders a pool as its body-part names joined by "," followed by "*". Type "0" adds the
     * difficulty name; any other type adds the exercise-type and lactate-level names. For example,
     * parts "1","3" with type "0" and level "2" give "腹,腿*中难度". A part id missing from the table
     * makes requireNonNull throw.
     */
    public final String describeActionPool(ActionPool actionPool) {
        Intrinsics.checkNotNullParameter(actionPool, "actionPool");

        String parts = CollectionsKt.joinToString(actionPool.getParts(), ",", "", "", -1, "...",
                (it) -> Objects.requireNonNull(getBodyPartNames().get(Integer.parseInt(it))));
        String result;
        if (Intrinsics.areEqual(actionPool.getType(), "0")) {
            result = parts + "*" + getDifficultyNames().get(actionPool.getLevel());
        } else {
            result = parts + "*" + getExerciseTypeNames().get(actionPool.getType()) + "*" + getLactateLevelNames().get(actionPool.getLevel());
        }

        return result;
    }

    /**
     * Builds a before-and-after text listing each original action with its name, time and score
     * tags, then each replaced action. A replaced action whose id is in newActions is described
     * from its pool and marked "(Common Pool)" or "(Target Pool)"; any other is described from its
     * score. Neither list may contain null, since every entry is dereferenced.
     */
    public final String describePlanChange(List<? extends ActionListVo> originActions,
                                           List<? extends ActionListVo> replacedActions,
                                           List<PoolAction> newActions) {
        Intrinsics.checkNotNullParameter(originActions, "originActions");
        Intrinsics.checkNotNullParameter(replacedActions, "replacedActions");
        Intrinsics.checkNotNullParameter(newActions, "newActions");

        StringBuilder sb = new StringBuilder();
        sb.append("Plan before replace\n");

        for (ActionListVo actionListVo : originActions) {
            String actionId = String.valueOf(actionListVo.actionId);
            ActionScore score = getActionScores().get(actionId);
            String isAl = score.isAlternating() ? "[交替]" : "";
            String bp4 = CollectionsKt.joinToString(
                    CollectionsKt.map(score.getBodyPartIds(), (v) -> {
                        return Objects.requireNonNull(getBodyPartNames().get(Integer.parseInt(v)));
                    }), ",", "", "", -1, "...", null);

            sb.append(actionId + "-" + getActionNames().get(actionId) + " " + formatActionTime(actionListVo) + " [" + bp4 + "*"
                    + getExerciseTypeNames().get(score.getExerciseType()) + "*"
                    + getLactateLevelNames().get(score.getLactateLevel()) + "] " +
                    isAl + "\n"
            );
        }

        sb.append("\nPlan after replace\n");
        Object obj;
        for (ActionListVo actionListVo : replacedActions) {
            String aId = String.valueOf(actionListVo.actionId);

            // Linear search for the first PoolAction with this id; obj stays null when the action
            // was kept.
            Iterator<PoolAction> poolActionIterator = newActions.iterator();
            do {
                if (!poolActionIterator.hasNext()) {
                    obj = null;
                    break;
                }

                Object element = poolActionIterator.next();
                if (Intrinsics.areEqual(((PoolAction) element).getId(), aId)) {
                    obj = element;
                    break;
                }
            } while (true);

            PoolAction sa = (PoolAction) obj;
            String bp3;
            String isAl;
            if (sa == null) {
                ActionScore as2 = getActionScores().get(aId);

                bp3 = CollectionsKt.joinToString(
                        CollectionsKt.map(as2.getBodyPartIds(), (v) -> {
                            return Objects.requireNonNull(getBodyPartNames().get(Integer.parseInt(v)));
                        }), ",", "", "", -1, "...", null);
                isAl = as2.isAlternating() ? "[交替]" : "";
                sb.append(aId + "-" + getActionNames().get(aId) + " " + formatActionTime(actionListVo) + " [" + bp3 +
                        "*" + getExerciseTypeNames().get(as2.getExerciseType()) +
                        "*" + getLactateLevelNames().get(as2.getLactateLevel()) + "] " + isAl + "\n"
                );
            } else {

                bp3 = CollectionsKt.joinToString(
                        CollectionsKt.map(sa.getPool().getParts(), (v) -> {
                            return Objects.requireNonNull(getBodyPartNames().get(Integer.parseInt(v)));
                        }), ",", "", "", -1, "...", null);
                isAl = getActionScores().get(sa.getId()).isAlternating() ? "[交替]" : "";
                if (Intrinsics.areEqual(sa.getPool().getType(), "0")) {
                    sb.append(sa.getId() + "-" + getActionNames().get(sa.getId()) + " "
                            + formatActionTime(actionListVo) + " [" + bp3 + "*"
                            + getDifficultyNames().get(sa.getPool().getLevel()) +
                            "] " + isAl + "(Common Pool)"
                    );
                } else {
                    sb.append(sa.getId() + "-" + getActionNames().get(sa.getId()) + " "
                            + formatActionTime(actionListVo) + " [" + bp3 +
                            "*" + getExerciseTypeNames().get(sa.getPool().getType()) +
                            "*" + getLactateLevelNames().get(sa.getPool().getLevel()) + "] " + isAl + "(Target Pool)"
                    );
                }

                sb.append("\n");
            }
        }

        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    /**
     * Writes one line per entry, "origin[tags] --> target[tags]" with the pool kind. A paired
     * origin with an unpaired target adds a line for the dropped partner ending in "--> N/A". An
     * unpaired origin with a paired target appends "+" and a line for the new partner.
     */
    public final String describeReplacements(Map<String, PoolAction> replaceMap) {
        Intrinsics.checkNotNullParameter(replaceMap, "replaceMap");
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, PoolAction> stringPoolActionEntry : replaceMap.entrySet()) {
            String originId = stringPoolActionEntry.getKey();
            PoolAction poolAction = stringPoolActionEntry.getValue();
            ActionScore actionScore = getActionScores().get(originId);

            String bp3 = CollectionsKt.joinToString(
                    CollectionsKt.map(actionScore.getBodyPartIds(), (v) -> {
                        return Objects.requireNonNull(getBodyPartNames().get(Integer.parseInt(v)));
                    }), ",", "", "", -1, "...", null);

            sb.append(originId + "-" + getActionNames().get(originId) + "[" + bp3 + "*"
                    + getExerciseTypeNames().get(actionScore.getExerciseType()) + "*" + getLactateLevelNames().get(actionScore.getLactateLevel()) + "]"
            );

            sb.append(" --> ");

            bp3 = CollectionsKt.joinToString(
                    CollectionsKt.map(poolAction.getPool().getParts(), (v) -> {
                        return Objects.requireNonNull(getBodyPartNames().get(Integer.parseInt(v)));
                    }), ",", "", "", -1, "...", null);

            if (Intrinsics.areEqual(poolAction.getPool().getType(), "0")) {
                sb.append(poolAction.getId() + "-" + getActionNames().get(poolAction.getId()) + "[" + bp3 + "*" + getDifficultyNames().get(poolAction.getPool().getLevel()) + "] (Common Pool)"
                );
            } else {
                sb.append(poolAction.getId() + "-" + getActionNames().get(poolAction.getId()) + "[" + bp3 + "*" + getExerciseTypeNames().get(poolAction.getPool().getType()) + "*" + getLactateLevelNames().get(poolAction.getPool().getLevel()) + "] (Target Pool)"
                );
            }

            if (actionScore.getLinkedIds().isEmpty() ^ true && getActionScores().get(poolAction.getId()).getLinkedIds().isEmpty()) {
                sb.append("\n");
                int gid = actionScore.getLinkedIds().get(0);
                ActionScore as2 = getActionScores().get(String.valueOf(gid));

                bp3 = CollectionsKt.joinToString(
                        CollectionsKt.map(as2.getBodyPartIds(), (v) -> {
                            return getBodyPartNames().get(Integer.parseInt(v));
                        }), ",", "", "", -1, "...", null);

                sb.append(gid + "-" + getActionNames().get(String.valueOf(gid)) + "[" + bp3 + "*" + getExerciseTypeNames().get(as2.getExerciseType()) + "*" + getLactateLevelNames().get(as2.getLactateLevel()) + "]"
                );

                sb.append(" --> N/A");
            } else if (actionScore.getLinkedIds().isEmpty() && getActionScores().get(poolAction.getId()).getLinkedIds().isEmpty() ^ true) {
                String gid = String.valueOf(getActionScores().get(poolAction.getId()).getLinkedIds().get(0));

                // The new partner's line reuses bp3, which at this point holds the target pool's
                // parts.
                sb.append("+\n");
                if (Intrinsics.areEqual(poolAction.getPool().getType(), "0")) {
                    sb.append(gid + "-" + getActionNames().get(gid) + "[" + bp3 + "*" + getDifficultyNames().get(poolAction.getPool().getLevel()) + "] (Common Pool)"
                    );
                } else {
                    sb.append(gid + "-" + getActionNames().get(gid) + "[" + bp3 + "*" + getExerciseTypeNames().get(poolAction.getPool().getType()) + "*" + getLactateLevelNames().get(poolAction.getPool().getLevel()) + "] (Target Pool)"
                    );
                }
            }

            sb.append("\n");
        }

        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    /**
     * Seconds render as minutes and seconds plus "s", e.g. 90 gives "01:30s"; any other unit
     * renders as "x" and the count, e.g. "x12".
     */
    public final String formatActionTime(ActionListVo actionListVo) {
        Intrinsics.checkNotNullParameter(actionListVo, "actionListVo");
        return Intrinsics.areEqual(actionListVo.unit, "s") ? formatDuration(actionListVo.time) + "s" : "x" + actionListVo.time;
    }

    /**
     * Applies the same rewrite as the second list of applyReplacements, but to field-by-field
     * copies and without null slots. A dropped partner is removed outright, so the result can be
     * shorter or longer than actionList. Entries apply in map order.
     */
    public final List<ActionListVo> cloneAndReplace(List<? extends ActionListVo> actionList,
                                                    Map<String, PoolAction> replaceMap,
                                                    boolean isRepsMode) {
        Intrinsics.checkNotNullParameter(actionList, "actionList");
        Intrinsics.checkNotNullParameter(replaceMap, "replaceMap");
        // 逐个字段复制动作
        ArrayList<ActionListVo> srcList = new ArrayList<>();
        for (ActionListVo a : actionList) {
            ActionListVo c = new ActionListVo();
            c.actionId = a.actionId;
            c.rest = a.rest;
            c.srcActionId = a.srcActionId;
            c.time = a.time;
            c.unit = a.unit;
            srcList.add(c);
        }

        for (Map.Entry<String, PoolAction> e : replaceMap.entrySet()) {
            String originId = e.getKey();
            PoolAction to = e.getValue();
            ActionScore score = getActionScores().get(originId);

            if (!score.getLinkedIds().isEmpty() &&
                    getActionScores().get(to.getId()).getLinkedIds().isEmpty()) {

                int groupedActionId = score.getLinkedIds().get(0);
                // Removes every entry that carries the partner's id.
                CollectionsKt.removeAll(srcList, new ActionIdMatcher(groupedActionId));

                for (ActionListVo a : srcList) {
                    if (a.actionId == Integer.parseInt(originId)) {
                        adjustTimeForReplacement(a, to, isRepsMode);
                        a.actionId = Integer.parseInt(to.getId());
                    }
                }

            } else if (score.getLinkedIds().isEmpty() &&
                    !getActionScores().get(to.getId()).getLinkedIds().isEmpty()) {

                int targetId = getActionScores().get(to.getId()).getLinkedIds().get(0);
                List<ActionListVo> tmp = new ArrayList<>();
                for (ActionListVo old : srcList) {
                    tmp.add(old);
                    if (old.actionId == Integer.parseInt(originId)) {
                        // This must run before the id change, because scaleTimeWithScore reads the
                        // alternating flag of the old id.
                        scaleTimeWithScore(old, to, isRepsMode);
                        old.actionId = Integer.parseInt(to.getId());
                        ActionListVo newSec = new ActionListVo();
                        newSec.actionId = targetId;
                        newSec.rest = old.rest;
                        newSec.time = old.time;
                        newSec.unit = old.unit;
                        tmp.add(newSec);
                    }
                }
                srcList.clear();
                srcList.addAll(tmp);
            } else {
                // 单动作替换
                for (ActionListVo a : srcList) {
                    if (a.actionId == Integer.parseInt(originId)) {
                        adjustTimeForUnit(a, to, isRepsMode);
                        a.actionId = Integer.parseInt(to.getId());
                    }
                }
            }
        }

        return srcList;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getCodeOne() {
            return CODE_ONE;
        }

        public final int getCodeTwo() {
            return CODE_TWO;
        }

        public final int getCodeThree() {
            return CODE_THREE;
        }
    }

    /** The score table by action id (the action page's origin preview reads it). */
    public final Map<String, ActionScore> getScoreMap() {
        return getActionScores();
    }

    /** The origin actions of a replace map: each replaced id with the pool it was replaced from. */
    public final List<PoolAction> findPoolActions(Map<String, PoolAction> replaceMap) {
        List<PoolAction> origins = new ArrayList<>();
        for (Map.Entry<String, PoolAction> entry : replaceMap.entrySet()) {
            // Each origin id is paired with the pool of its replacement, so that pool describes
            // the target, not the origin.
            origins.add(new PoolAction(entry.getKey(), entry.getValue().getPool()));
        }
        return origins;
    }
}
