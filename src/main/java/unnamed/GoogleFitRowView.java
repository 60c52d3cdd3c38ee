/*
 * Builds the Google Fit settings row in code as a horizontal layout: icon, a weighted title, a
 * small red dot and a switch that only displays state. bind then fills these views from a
 * GoogleFitRow. Taps on the dot go to the descriptor's prompt listener. Taps elsewhere on the row
 * go first to the row listener and then to the descriptor's click listener. initView must run
 * before bind, because bind writes to the views it creates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zj.lib.setting.base.BaseRowView;

/**
 * Settings row of Google Fit: icon, title, a red dot while a permission prompt is pending (tapping
 * it answers the prompt) and a switch showing whether Fit is authorized. A tap on the row goes to
 * the descriptor's click listener, which connects or disconnects.
 */
public class GoogleFitRowView extends BaseRowView<GoogleFitRow> implements View.OnClickListener {

    private ImageView icon;
    private TextView titleView;
    private View promptDot;
    private SwitchCompat authorizedSwitch;

    public GoogleFitRowView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setUpLayout();
        // Sizes are in dp converted to pixels: with density 2.75, 64dp gives a 176px minimum
        // height and 20dp gives 55px side padding.
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (64 * density));
        setPadding((int) (20 * density), 0, (int) (20 * density), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density));
        iconParams.setMarginEnd((int) (16 * density));
        addView(icon, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 lets the title take all the remaining space, pushing the dot and
        // switch to the end.
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        promptDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        promptDot.setBackground(dot);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) (8 * density), (int) (8 * density));
        dotParams.setMarginEnd((int) (8 * density));
        addView(promptDot, dotParams);
        // The dot handles its own clicks, so a tap on it reaches only the prompt listener and not
        // the row's onClick.
        promptDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (descriptor != null && descriptor.getPromptClickListener() != null) {
                    descriptor.getPromptClickListener().onClick(v);
                }
            }
        });

        authorizedSwitch = new SwitchCompat(context);
        // Not clickable or focusable, so taps fall through to the row; authorization changes only
        // through the click listener and a later bind.
        authorizedSwitch.setClickable(false);
        authorizedSwitch.setFocusable(false);
        addView(authorizedSwitch, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(this);
    }

    @Override
    public void bind(GoogleFitRow descriptor) {
        // The field is stored before the null check, so getContent and onClick also see the null
        // and do nothing.
        this.descriptor = descriptor;
        if (descriptor == null) {
            return;
        }
        setId(descriptor.id);
        // A zero icon id hides the icon so the title moves to the start; a zero title id keeps
        // whatever text was there before.
        if (descriptor.iconRes > 0) {
            icon.setImageResource(descriptor.iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
        if (descriptor.titleRes > 0) {
            titleView.setText(descriptor.titleRes);
        }
        // GONE rather than INVISIBLE, so the switch moves over when no prompt is pending.
        promptDot.setVisibility(descriptor.getPrompt() ? VISIBLE : GONE);
        authorizedSwitch.setChecked(descriptor.isAuthorized());
    }

    @Override
    public String getContent() {
        // The content is the authorization state as "true" or "false".
        return descriptor == null ? null : String.valueOf(descriptor.isAuthorized());
    }

    @Override
    public void onClick(View v) {
        if (descriptor == null) {
            return;
        }
        // The row listener gets the id first, and then the descriptor's own listener gets the
        // descriptor.
        if (listener != null) {
            listener.onRowClicked(descriptor.id);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onClick(descriptor);
        }
    }
}
