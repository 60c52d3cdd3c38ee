/*
 * Shows a drop-down list of strings anchored below a view, highlights the selected entry and
 * reports taps through a callback. One row is inflated per item into a scrollable container inside
 * a focusable PopupWindow. Tapping a row calls the listener with its index and then dismisses the
 * popup. A short delayed task scrolls the selected row toward the top, and any failure while
 * building or showing the popup is printed and swallowed.
 */
package com.zaldadex.workout.waterplan.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldadex.workout.waterplan.R;

import unnamed.ScreenUtils;

public class DrinkSettingPopup {
    public static void showDropDownList(final Context context, final View view, final String[] items, final int selectedIndex, final OnItemClickListener onItemClickListener) {
        try {
            ScrollView scrollView = (ScrollView) LayoutInflater.from(context).inflate(R.layout.wt_drink_setting_dialog_list, null);
            // -2 is WRAP_CONTENT for both width and height, so the popup sizes itself to its list.
            final PopupWindow popupWindow = new PopupWindow(scrollView, -2, -2);
            popupWindow.setFocusable(true);
            // Colour value 0 is fully transparent, so only the inflated layout's own styling
            // shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            LinearLayout linearLayout = (LinearLayout) scrollView.findViewById(R.id.list_layout);
            for (int index = 0; index < items.length; index++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.wt_drink_setting_item_dialog_list, null);
                ((TextView) inflate.findViewById(R.id.value)).setText(items[index]);
                // Only the row whose index equals selectedIndex is highlighted. An out-of-range
                // index such as -1 highlights nothing.
                if (selectedIndex == index) {
                    inflate.findViewById(R.id.bg).setBackgroundResource(R.color.npc_setting_edittext_underline_color_light);
                }
                // The loop index is copied into a final local so each listener keeps its own row
                // position.
                final int position = index;
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View itemView) {
                        // The listener runs before dismissal, so it sees the popup still open.
                        onItemClickListener.onClick(position);
                        popupWindow.dismiss();
                    }
                });
                linearLayout.addView(inflate);
            }
            // Scroll the selected item into view once the list is laid out (each item is 48dp high).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: selectedIndex 3 scrolls down by three row heights converted to
                    // pixels. ScrollView clamps the offset to its scroll range, so rows near the
                    // end stop short of the top.
                    scrollView.scrollTo(0, selectedIndex * ScreenUtils.dp2px(context, 48.0f));
                }
            }, 50L);
            // The popup is anchored at the view's bottom-left with no offset. The delayed scroll
            // runs later on the same looper, after the popup is shown.
            popupWindow.showAsDropDown(view, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
