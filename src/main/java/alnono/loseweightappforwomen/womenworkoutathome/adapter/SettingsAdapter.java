/*
 * Feeds a ListView of settings rows, drawing every ActionItem into one shared layout by showing or
 * hiding its sections. The item type picks the section: 5 is a header, 6 a promo block, 8 a
 * footer, and any other type a normal row. Among normal rows, 0 hides the switch area, 2 adds a
 * switch and 7 adds a check icon. Views are recycled through a ViewHolder kept in the view's tag.
 * Header rows report as disabled, so they cannot be clicked.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.DeviceUtils;

public class SettingsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ActionItem> items;
    /**
     * Read only when drawing promo rows, to pick the arrow image: 0 and 1 each choose a drawable,
     * and any other value leaves the recycled image in place.
     */
    private int displayMode = 0;

    public SettingsAdapter(Context mContext, ArrayList<ActionItem> mItems) {
        context = mContext;
        items = mItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and not item identity.
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates only when there is no view to reuse, choosing the tablet or phone layout, and
        // caches every lookup in the tag for later calls.
        if (convertView == null) {
            if (!DeviceUtils.isTablet(context)) {
                convertView = View.inflate(context, 2131558791, null);
            }
            else {
                convertView = View.inflate(context, 2131558725, null);
            }
            vh = new ViewHolder();
            vh.headerView = (TextView) convertView
                    .findViewById(R.id.settings_header);
            vh.normalRow = (RelativeLayout) convertView
                    .findViewById(R.id.settings_normal_row);
            vh.titleView = (TextView) convertView
                    .findViewById(R.id.settings_normal_title);
            vh.switchRow = (RelativeLayout) convertView
                    .findViewById(R.id.settings_normal_switch_layout);
            vh.switchView = (SwitchCompat) convertView
                    .findViewById(R.id.settings_normal_switch);
            vh.subtitleView = (TextView) convertView
                    .findViewById(R.id.settings_normal_subtitle);
            vh.iconView = convertView.findViewById(R.id.icon);
            vh.promoLayout = (LinearLayout) convertView
                    .findViewById(R.id.settings_promo_layout);

            vh.promoIcon = (ImageView) convertView
                    .findViewById(R.id.settings_promo_icon);
            vh.promoTitle = (TextView) convertView
                    .findViewById(R.id.settings_promo_title);
            vh.promoSubtitle = (TextView) convertView
                    .findViewById(R.id.settings_promo_subtitle);
            vh.promoArrow = (ImageView) convertView
                    .findViewById(R.id.settings_promo_arrow);
            vh.badgeView = (TextView) convertView
                    .findViewById(R.id.settings_normal_title_badge);
            vh.checkIcon = (ImageView) convertView
                    .findViewById(R.id.settings_normal_check_icon);
            vh.footerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.settings_footer_layout);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        ActionItem item = items.get(position);


        // The badge is set for every type, before the type branches below.
        if (item.hasBadge()) {
            vh.badgeView.setVisibility(View.VISIBLE);
        } else {
            vh.badgeView.setVisibility(View.GONE);
        }

        // Every branch sets all four sections because a recycled view may have shown a different
        // row type.
        if (item.getType() == 5) {
            vh.headerView.setVisibility(View.VISIBLE);
            vh.normalRow.setVisibility(View.GONE);
            vh.promoLayout.setVisibility(View.GONE);
            vh.footerLayout.setVisibility(View.GONE);
            vh.headerView.setText(item.getTitle());

        } else if (item.getType() == 6) {
            vh.headerView.setVisibility(View.GONE);
            vh.normalRow.setVisibility(View.GONE);
            vh.promoLayout.setVisibility(View.VISIBLE);
            vh.footerLayout.setVisibility(View.GONE);

            // A non-empty image URL changes the icon, shows the arrow and switches the subtitle
            // colour; an empty one resets all three.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                vh.promoIcon.setVisibility(View.VISIBLE);
                vh.promoIcon
                        .setImageResource(2131231236);
                vh.promoArrow.setVisibility(View.VISIBLE);
                vh.promoSubtitle.setTextColor(context.getResources().getColor(
                        2131099758));
            } else {
                vh.promoIcon
                        .setImageResource(2131231235);
                vh.promoArrow.setVisibility(View.GONE);
                vh.promoSubtitle.setTextColor(context.getResources().getColor(
                        2131099923));
            }

            // An empty title falls back to a default string resource.
            if (!TextUtils.isEmpty(item.getTitle())) {
                vh.promoTitle.setText(item.getTitle());
            } else {
                vh.promoTitle.setText(context.getString(2131821160));
            }
            // When the subtitle is empty but an image URL is present, the promo subtitle is
            // cleared.
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                vh.promoSubtitle.setText(item.getSubtitle());
            } else if (TextUtils.isEmpty(item.getImageUrl())) {
                vh.promoSubtitle.setText(context.getString(2131821161));
            } else {
                vh.promoSubtitle.setText("");
            }
            switch (displayMode) {
                case 0:
                    vh.promoArrow.setImageResource(2131231244);
                    break;
                case 1:
                    vh.promoArrow.setImageResource(2131231104);
                    break;
            }

        } else if (item.getType() == 8) {
            vh.headerView.setVisibility(View.GONE);
            vh.normalRow.setVisibility(View.GONE);
            vh.promoLayout.setVisibility(View.GONE);
            vh.footerLayout.setVisibility(View.VISIBLE);

        } else {
            // Normal rows first reset the check icon and the switch to hidden, and each case below
            // turns on only what it needs.
            vh.headerView.setVisibility(View.GONE);
            vh.normalRow.setVisibility(View.VISIBLE);
            vh.promoLayout.setVisibility(View.GONE);
            vh.checkIcon.setVisibility(View.GONE);
            vh.footerLayout.setVisibility(View.GONE);
            vh.switchView.setVisibility(View.GONE);
            vh.titleView.setText(item.getTitle());

            switch (item.getType()) {
                case 0:
                    vh.switchRow.setVisibility(View.GONE);
                    break;
                case 2:
                    vh.switchRow.setVisibility(View.VISIBLE);
                    vh.switchView.setVisibility(View.VISIBLE);
                    String tmpString = "position = " + position + ", isChecked = " + item.isChecked();
                    // re-attach the switch so the checked state is applied without animation
                    vh.switchRow.removeView(vh.switchView);
                    vh.switchView.setChecked(item.isChecked());
                    vh.switchRow.addView(vh.switchView);
                    // The subtitle block after this switch shows the subtitle again when the item
                    // has one, so this only holds for empty subtitles.
                    vh.subtitleView.setVisibility(View.GONE);
                    break;
                case 7:
                    vh.checkIcon.setVisibility(View.VISIBLE);
                    break;
            }

        }


        // Runs for every type and calls equals on the subtitle, so getSubtitle must not return
        // null.
        if (!item.getSubtitle().equals("")) {
            vh.subtitleView.setVisibility(View.VISIBLE);
            vh.subtitleView.setText(item.getSubtitle());
        } else {
            vh.subtitleView.setVisibility(View.GONE);
        }

        // An icon resource id of 0 means the row has no icon.
        if (item.getIconResId() != 0) {
            vh.iconView.setVisibility(View.VISIBLE);
            vh.iconView.setImageResource(item.getIconResId());
        } else {
            vh.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for header rows keeps the ListView from treating them as clickable or
        // selectable.
        if (items.get(position).getType() == 5)
            return false;
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches the child views found in getView. The outer class reads the private fields directly.
     */
    class ViewHolder {
        private TextView headerView;
        private RelativeLayout normalRow;
        private ImageView iconView;
        private TextView titleView;
        private SwitchCompat switchView;
        private TextView subtitleView;
        private RelativeLayout switchRow;
        private LinearLayout promoLayout;
        private ImageView promoIcon;
        private TextView promoTitle;
        private TextView promoSubtitle;
        private ImageView promoArrow;
        private TextView badgeView;
        private ImageView checkIcon;
        private RelativeLayout footerLayout;
    }

}
