/*
 * Styles TabLayout tab text through a custom tab layout whose TextView has id text1. The selected
 * tab gets a dark color and a bold font, and the others get another color and a normal weight. One
 * text size in pixels, held in a static field, applies to every tab when non-zero; 0 keeps the
 * layout's size. applyTabStyles styles all tabs once by index, then adds a listener that restyles
 * tabs as the selection changes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection deprecation*/
public final class TabTextStyler {
  public static final TabTextStyler INSTANCE = new TabTextStyler();

  /**
   * Static, so one value is shared by every use; it starts at 0, meaning unset.
   */
  private static float textSize;

  private TabTextStyler() {
  }

  /**
   * A null tab is ignored. The custom view is inflated on first styling and reused afterwards, so
   * both styling methods edit the same TextView.
   */
  public final void styleSelectedTab(Context context, TabLayout.Tab tab) {
    Intrinsics.checkNotNullParameter(context, "context");
    if (tab != null) {
      if (tab.getCustomView() == null) {
        tab.setCustomView(R.layout.tab_item_custom);
      }
      View customView = tab.getCustomView();
      Intrinsics.checkNotNull(customView);
      TextView textView = customView.findViewById(android.R.id.text1);
      textView.setTextColor(context.getResources().getColor(R.color.black_101010));
      if (textSize != 0.0f) {
        // textSize is in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
      Intrinsics.checkNotNullExpressionValue(textView, "textView");
      // Takes the font family from a string resource and asks for its bold style.
      textView.setTypeface(Typeface.create(context.getString(2131821076), Typeface.BOLD));
    }
  }

  public final void styleUnselectedTab(Context context, TabLayout.Tab tab) {
    Intrinsics.checkNotNullParameter(context, "context");
    if (tab != null) {
      if (tab.getCustomView() == null) {
        tab.setCustomView(R.layout.tab_item_custom);
      }
      View customView = tab.getCustomView();
      Intrinsics.checkNotNull(customView);
      TextView textView = customView.findViewById(android.R.id.text1);
      if (textSize != 0.0f) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
      textView.setTextColor(context.getResources().getColor(R.color.rest_bg));
      Intrinsics.checkNotNullExpressionValue(textView, "textView");
      // Same font family as the selected style, with normal weight.
      textView.setTypeface(Typeface.create(context.getString(2131821076), Typeface.NORMAL));
    }
  }

  public final float getTextSize() {
    return textSize;
  }

  public final void setTextSize(float size) {
    textSize = size;
  }

  /**
   * Nothing happens with a null context. Each call adds another selection listener, and the
   * listener keeps a reference to the context.
   */
  public final void applyTabStyles(final Context context, TabLayout tabLayout, int selectedIndex) {
    Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
    if (context == null) {
      return;
    }
    int tabCount = tabLayout.getTabCount();
    for (int index = 0; index < tabCount; index++) {
      TabLayout.Tab tab = tabLayout.getTabAt(index);
      if (index == selectedIndex) {
        styleSelectedTab(context, tab);
      } else {
        styleUnselectedTab(context, tab);
      }
    }
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        TabTextStyler.INSTANCE.styleSelectedTab(context, tab);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        TabTextStyler.INSTANCE.styleUnselectedTab(context, tab);
      }
    });
  }
}
