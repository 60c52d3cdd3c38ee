/*
 * Binds ReminderState models into a row that holds an on/off switch, a permission tip and a
 * warning icon. onCreateViewHolder inflates the row, and onBindViewHolder passes the model and the
 * binder's listener to GoogleFitViewHolder.bind. bind copies getEnabled() into the switch and
 * shows the tip and warning together only when getVisible() is true. It also hooks the row and the
 * tip to click actions that report to the ReminderToggleListener.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleFitItemBinder extends ItemViewBinder<ReminderState, GoogleFitItemBinder.GoogleFitViewHolder> {

    /**
     * Not null-checked here; both click actions test it before calling it.
     */
    private final ReminderToggleListener listener;

    public GoogleFitItemBinder(ReminderToggleListener listener) {


        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(GoogleFitViewHolder viewHolder, ReminderState model) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(model, "model");

        viewHolder.bind(model, listener);
    }

    @Override
    protected GoogleFitViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = inflater.inflate(2131558784, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026oogle_fit, parent, false)");

        return new GoogleFitViewHolder(view);
    }


    public static final class GoogleFitViewHolder extends RecyclerView.ViewHolder {

        public GoogleFitViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public final void bind(final ReminderState model, final ReminderToggleListener listener) {
            Intrinsics.checkNotNullParameter(model, "model");

            View itemView = this.itemView;

            SwitchCompat itemSwitch = itemView.findViewById(R.id.item_switch);
            Intrinsics.checkNotNullExpressionValue(itemSwitch, "item_switch");

            // Set on every bind, so a recycled row shows this model's state and not the previous
            // one's.
            itemSwitch.setChecked(model.getEnabled());
            ConstraintLayout fitItem = itemView.findViewById(R.id.fit_item);

            // The row click reports the switch as it reads at click time, starting from the value
            // set above.
            ViewUtils.clickWithDelay$default(fitItem, 0L, new FitItemClickListener(itemView, model, listener), 1, null);
            View permissionTip = itemView.findViewById(R.id.result_height_fit_permission_tip);
            Intrinsics.checkNotNullExpressionValue(permissionTip, "result_height_fit_permission_tip");

            // The tip shows only when getVisible() is
            // true; GONE also removes it from layout.
            permissionTip.setVisibility(model.getVisible() ? View.VISIBLE : View.GONE);
            ImageView warning = itemView.findViewById(R.id.google_fit_warning);
            Intrinsics.checkNotNullExpressionValue(warning, "google_fit_warning");

            // Same condition as the tip, written inverted: a visible value of true shows both
            // views and false hides both.
            warning.setVisibility(!model.getVisible() ? View.GONE : View.VISIBLE);
            View gfPermissionTip = itemView.findViewById(R.id.result_height_fit_permission_tip);

            // Looked up again by the same id, so this is the tip made visible or gone above; its
            // click calls onDismissed.
            ViewUtils.clickWithDelay$default(gfPermissionTip, 0L, new FitPermissionTipClickListener(model, listener), 1, null);


        }
    }

}
