/*
 * Shows each ActionChange as a two-column before/after row, with each side's name, count, an
 * attribute line and an animated preview. It also keeps every preview view it creates, so the
 * lifecycle callbacks can pause, resume or release them together. onCreateViewHolder inflates the
 * row, and the holder's constructor gives both previews a player. Each bind passes the change, the
 * shared SoreManager and the slot list to the holder's bind. That method fills both columns,
 * builds the attribute text through describe or buildReplaceLabel, and then decides whether the
 * two highlight backgrounds show.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.cytevex.widget.ActionPlayView;

import codec.StringCodec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ActionInfo;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ActionSlot;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager;
import alnono.loseweightappforwomen.womenworkoutathome.utils.PlayerFactory;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The pause, resume and destroy callbacks take effect only after this binder is added as an
 * observer to a Lifecycle.
 */
public final class ActionDifferItemViewBinder extends ItemViewBinder<ActionChange, ActionDifferItemViewBinder.ActionViewHolder> implements LifecycleObserver {
    private final SoreManager soreManager;
    /**
     * These are the slots bind searches for one whose action id equals the new action's id; a
     * match switches the attribute line to the replacement label.
     */
    private final List<ActionSlot> items;

    /**
     * Holds two entries per created holder, the original and the new preview; it grows with every
     * holder and is emptied only by destroy.
     */
    private final ArrayList<ActionPlayView> previews;

    public ActionDifferItemViewBinder(SoreManager soreManager, List<ActionSlot> items) {
        Intrinsics.checkNotNullParameter(soreManager, StringCodec.decode("AG8GZT9hB2EJZXI=", "testflag"));
        Intrinsics.checkNotNullParameter(items, StringCodec.decode("HWUDQRF0AG8Acw==", "testflag"));
        this.soreManager = soreManager;
        this.items = items;
        previews = new ArrayList<>();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void pause() {
        for (ActionPlayView actionPlayView : previews) {
            actionPlayView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        for (ActionPlayView actionPlayView : previews) {
            actionPlayView.resume();
        }
    }

    /**
     * Each preview is released before the list is cleared, so a later pause or resume no longer
     * reaches a released view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        for (ActionPlayView actionPlayView : previews) {
            actionPlayView.release();
        }
        previews.clear();
    }

    @Override
    protected void onBindViewHolder(ActionViewHolder actionViewHolder, ActionChange actionChange) {
        Intrinsics.checkNotNullParameter(actionViewHolder, StringCodec.decode("BWkRdzpvBWQLcg==", "testflag"));
        Intrinsics.checkNotNullParameter(actionChange, StringCodec.decode("F2EAYQ==", "testflag"));
        actionViewHolder.bind(actionChange, soreManager, items);
    }

    @Override
    protected ActionViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringCodec.decode("Gm4SbBN0DHI=", "testflag"));
        Intrinsics.checkNotNullParameter(viewGroup, StringCodec.decode("A2EGZRx0", "testflag"));
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View inflate = layoutInflater.inflate(R.layout.action_diff_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringCodec.decode("Gm4SbBN0DChALkkp", "testflag"));
        ActionViewHolder holder = new ActionViewHolder(inflate);
        View itemView = holder.itemView;
        // These are the same two preview views the holder constructor has just given players, so
        // the lifecycle callbacks act on live players.
        ActionPlayView originPreview = itemView.findViewById(R.id.origin_action_preview);
        ActionPlayView newPreview = itemView.findViewById(R.id.new_action_preview);
        previews.add(originPreview);
        previews.add(newPreview);
        return holder;
    }

    /**
     * Each preview gets its own player, built by PlayerFactory from the item view's context, once
     * per holder rather than on every bind.
     */
    public static final class ActionViewHolder extends RecyclerView.ViewHolder {
        public ActionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringCodec.decode("BWkRdw==", "testflag"));
            View itemView = this.itemView;
            ActionPlayView originPreview = itemView.findViewById(R.id.origin_action_preview);
            PlayerFactory playerFactory = PlayerFactory.INSTANCE;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringCodec.decode("FGUAQx1uHWUWdE8uSC4p", "testflag"));
            originPreview.setPlayer(playerFactory.createPlayer(context));
            ActionPlayView newPreview = itemView.findViewById(R.id.new_action_preview);
            Context context2 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, StringCodec.decode("FGUAQx1uHWUWdE8uSC4p", "testflag"));
            newPreview.setPlayer(playerFactory.createPlayer(context2));
        }

        /**
         * Looks up the ActionInfo keyed by the action id as a string; an id missing from the sore
         * map fails checkNotNull. Each id string in the info is parsed as an int index into the
         * number names, so a non-numeric id throws NumberFormatException. The result is '[' plus
         * the joined names, then the code label and the level name separated by '*', then a fixed
         * suffix, and the sore marker only when isSore is true.
         */
        public final String describe(SoreManager soreManager, int actionId) {
            Intrinsics.checkNotNullParameter(soreManager, StringCodec.decode("AG8GZT9hB2EJZXI=", "testflag"));
            ActionInfo info = soreManager.getSoreMap().get(String.valueOf(actionId));
            Intrinsics.checkNotNull(info);
            String str = info.isSore() ? StringCodec.decode("KOTOpJSb1l0=", "testflag") : "";
            Iterable ids = info.getIds();
            // Pre-sizes the list to the iterable's size, or to 10 when the iterable is not a
            // Collection.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                String str2 = (String)it.next();
                Object obj = soreManager.getNumberNames().get(Integer.parseInt(str2));
                Intrinsics.checkNotNull(obj);
                arrayList.add((String) obj);
            }
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            // A limit of -1 means no truncation, so the "..." marker is never added however many
            // names there are.
            sb.append(CollectionsKt.joinToString(arrayList, StringCodec.decode("LA==", "testflag"), "", "", -1, "...", null));
            sb.append('*');
            sb.append((String) soreManager.getCodeLabels().get(info.getLevel()));
            sb.append('*');
            sb.append((String) soreManager.getLevelNames().get(info.getSetName()));
            sb.append(StringCodec.decode("LiA=", "testflag"));
            sb.append(str);

            return sb.toString();
        }

        /**
         * Either side of the change may be null. A null side has its texts cleared and its
         * preview hidden.
         */
        public final void bind(ActionChange actionChange, SoreManager soreManager, List<ActionSlot> items) {
            Intrinsics.checkNotNullParameter(actionChange, StringCodec.decode("F2EAYQ==", "testflag"));
            Intrinsics.checkNotNullParameter(soreManager, StringCodec.decode("AG8GZT9hB2EJZXI=", "testflag"));
            Intrinsics.checkNotNullParameter(items, StringCodec.decode("HWUDQRF0AG8Acw==", "testflag"));
            // Either side may be null, and each side is filled or cleared independently.
            ActionEntry before = actionChange.getBefore();
            ActionEntry after = actionChange.getAfter();

            View itemView = this.itemView;
            TextView beforeTitle = itemView.findViewById(R.id.tv_name_before);
            TextView beforeRight = itemView.findViewById(R.id.tv_count_before);
            TextView beforeSub = itemView.findViewById(R.id.tv_attr_before);
            TextView afterTitle = itemView.findViewById(R.id.tv_name_after);
            TextView afterRight = itemView.findViewById(R.id.tv_count_after);
            TextView afterSub = itemView.findViewById(R.id.tv_attr_after);
            final ActionPlayView originTv = itemView.findViewById(R.id.origin_action_preview);
            final ActionPlayView newTv = itemView.findViewById(R.id.new_action_preview);
            final View beforeBg = itemView.findViewById(R.id.before_bg);
            final View afterBg = itemView.findViewById(R.id.after_bg);
            if (before != null) {
                beforeTitle.setText(before.getMeta().name);
                // When the unit equals the decoded unit constant, the time is formatted by
                // formatMinutesSeconds; otherwise it shows as a repetition count, so a time of 12
                // becomes "x12".
                String beforeCount = Intrinsics.areEqual(before.getStats().unit, StringCodec.decode("cw==", "testflag")) ? CommonUtils.INSTANCE.formatMinutesSeconds(before.getStats().time) : "x" + before.getStats().time;
                beforeRight.setText(beforeCount);
                // The preview is checked for null because a layout without this id would otherwise
                // throw here.
                if (originTv != null) {
                    originTv.setVisibility(View.VISIBLE);
                    originTv.setActionFrames(before.getFrames());
                }
                // Throws if the before action's id has no entry in the sore map.
                beforeSub.setText(describe(soreManager, before.getStats().actionId));
            } else {
                beforeTitle.setText("");
                beforeRight.setText("");
                beforeSub.setText("");
                if (originTv != null) {
                    // INVISIBLE rather than GONE keeps the preview's space, so the row's layout
                    // stays the same.
                    originTv.setVisibility(View.INVISIBLE);
                }
            }
            if (after != null) {
                afterTitle.setText(after.getMeta().name);
                String newCount = Intrinsics.areEqual(after.getStats().unit, StringCodec.decode("cw==", "testflag")) ? CommonUtils.INSTANCE.formatMinutesSeconds(after.getStats().time) : "x" + after.getStats().time;
                afterRight.setText(newCount);
                if (newTv != null) {
                    newTv.setVisibility(View.VISIBLE);
                    newTv.setActionFrames(after.getFrames());
                }
                // first slot whose action id matches the new action
                Iterator<ActionSlot> it = items.iterator();
                ActionSlot found;
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    ActionSlot next = it.next();
                    // The match compares the slot's action id with the number converted to a
                    // string, so 42 matches "42" but not "042".
                    if (Intrinsics.areEqual(next.getActionId(), String.valueOf(after.getStats().actionId))) {
                        found = next;
                        break;
                    }
                }
                ActionSlot slot = found;
                // With no matching slot, the plain description is used; a matching slot gets the
                // replacement label from buildReplaceLabel.
                if (slot == null) {
                    afterSub.setText(describe(soreManager, after.getStats().actionId));
                    beforeBg.setVisibility(View.GONE);
                    afterBg.setVisibility(View.GONE);
                } else {
                    afterSub.setText(buildReplaceLabel(soreManager, after.getStats().actionId, slot));
                    beforeBg.setVisibility(View.VISIBLE);
                    afterBg.setVisibility(View.VISIBLE);
                }
            } else {
                afterTitle.setText("");
                afterRight.setText("");
                afterSub.setText("");
                if (newTv != null) {
                    newTv.setVisibility(View.INVISIBLE);
                }
            }
            // This step runs last, so it sets the final visibility of both backgrounds on every
            // bind. isSameAction returns false when either side is null, so a one-sided row always
            // shows both backgrounds.
            if (!isSameAction(before, after)) {
                beforeBg.setVisibility(View.VISIBLE);
                afterBg.setVisibility(View.VISIBLE);
            } else {
                beforeBg.setVisibility(View.GONE);
                afterBg.setVisibility(View.GONE);
            }

        }

        /**
         * Returns true only when both entries exist and their stats carry the same action id.
         */
        private boolean isSameAction(ActionEntry actionEntry, ActionEntry actionEntry2) {
            return (actionEntry != null && actionEntry2 != null
                    && actionEntry.getStats().actionId == actionEntry2.getStats().actionId);
        }

        /**
         * The names come from the slot's own info ids, while the sore marker comes from the info
         * that the sore map holds for the slot's action id; a missing entry fails checkNotNull.
         * There are two formats: when the code key equals the decoded constant, the label uses the
         * level tag and one suffix; otherwise it uses the code label and the level name, with a
         * different suffix.
         */
        private String buildReplaceLabel(SoreManager soreManager, int actionId, ActionSlot slot) {
            Iterable slotIds = slot.getInfo().getIds();
            Collection slotNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(slotIds, 10));
            Iterator it = slotIds.iterator();
            while (it.hasNext()) {
                String str = (String)it.next();
                Object obj = soreManager.getNumberNames().get(Integer.parseInt(str));
                Intrinsics.checkNotNull(obj);
                slotNames.add((String) obj);
            }
            String joinedSlot = CollectionsKt.joinToString(slotNames, StringCodec.decode("LA==", "testflag"), "", "", -1, "...", null);
            ActionInfo afterInfo = soreManager.getSoreMap().get(slot.getActionId());
            Intrinsics.checkNotNull(afterInfo);
            String str = afterInfo.isSore() ? StringCodec.decode("KOTOpJSb1l0=", "testflag") : "";
            // In this branch the code label is left out, and the level is looked up in the level
            // tags, not the level names.
            if (Intrinsics.areEqual(slot.getInfo().getCodeKey(), StringCodec.decode("MA==", "testflag"))) {
                StringBuilder sb = new StringBuilder();
                sb.append('[');
                sb.append(joinedSlot);
                sb.append('*');
                sb.append((String) soreManager.getLevelTags().get(slot.getInfo().getLevel()));
                sb.append(StringCodec.decode("LiA=", "testflag"));
                sb.append(str);
                sb.append(StringCodec.decode("W0MbbR9vByA+bwhsKQ==", "testflag"));
                String sb2 = sb.toString();
                return sb2;
            }
            // In the general branch both the code key and the level are looked up, giving '['
            // names '*' code label '*' level name, then the suffix, the sore marker and the
            // closing text.
            StringBuilder sb2 = new StringBuilder();
            sb2.append('[');
            sb2.append(joinedSlot);
            sb2.append('*');
            sb2.append((String) soreManager.getCodeLabels().get(slot.getInfo().getCodeKey()));
            sb2.append('*');
            sb2.append((String) soreManager.getLevelNames().get(slot.getInfo().getLevel()));
            sb2.append(StringCodec.decode("LiA=", "testflag"));
            sb2.append(str);
            sb2.append(StringCodec.decode("W1QVchVlHSA+bwhsKQ==", "testflag"));
            String sb3 = sb2.toString();
            return sb3;
        }
    }
}
