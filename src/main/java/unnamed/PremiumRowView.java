/*
 * Builds a settings row entirely in code: initView lays out one bold white label on a rounded
 * accent background and makes the whole row clickable, bind stores the row descriptor and takes
 * over its id, and a tap reports that id to the row listener before running the descriptor's own
 * click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zj.lib.setting.base.BaseRowView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Settings row that invites the user to buy premium: one highlighted line of text on a rounded
 * accent background. A tap goes to the descriptor's click listener, which opens the purchase screen.
 */
public class PremiumRowView extends BaseRowView<GoPremiumRow> implements View.OnClickListener {

    private TextView titleView;

    public PremiumRowView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Sizes are written in dp and multiplied by the display density: at density 2 the 64 dp
        // minimum height becomes 128 px and the 20 dp side padding 40 px.
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (64 * density));
        setPadding((int) (20 * density), (int) (8 * density), (int) (20 * density), (int) (8 * density));
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(R.string.go_premium);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(Color.parseColor("#FF5A8C"));
        titleView.setBackground(background);
        titleView.setMinHeight((int) (48 * density));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(this);
    }

    @Override
    public void bind(GoPremiumRow descriptor) {
        this.descriptor = descriptor;
        // A null descriptor is stored as well, which leaves the previous view id in place and
        // makes onClick return early.
        if (descriptor != null) {
            setId(descriptor.id);
        }
    }

    @Override
    public void onClick(View v) {
        if (descriptor == null) {
            return;
        }
        if (listener != null) {
            listener.onRowClicked(descriptor.id);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onClick(descriptor);
        }
    }
}
