/*
 * Builds a rounded, vertical settings group made of an optional title, one view per row descriptor
 * with optional dividers between them, and an optional footer. Callers pass a GroupDescriptor and
 * a listener to setData, which only copies values into fields. They then call buildViews, which
 * clears all children and rebuilds them from those fields. During the build, group-wide text
 * styles and margins are written into each row descriptor before its view is made. The view comes
 * from the descriptor's provider or from matching the descriptor's type. updateRow later rebinds
 * one built row, found by the id assigned during the build.
 */
package com.cytevex.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import settingres.Colors;
import settingres.Ids;
import settingres.Layouts;
import settingrow.RowDescriptor;
import settingrow.RowView;
import settingutil.RtlUtils;
import settingutil.SizeUnits;
import settingwidget.CustomRowDescriptor;
import settingwidget.NormalRowDescriptor;
import settingwidget.OnRowChangedListener;
import settingwidget.RoundedLinearLayout;
import settingwidget.SwitchRowDescriptor;
import settingwidget.TextRowDescriptor;
import settingwidget.TextRowView;

public class GroupView extends RoundedLinearLayout {

  /**
   * Kept for the values buildViews reads directly from it: the row view provider and the
   * group-wide row styles and margins.
   */
  private GroupDescriptor config;

  private ArrayList<RowDescriptor> rows;
  private int titleRes;
  private String title;
  private int titleColorRes;
  private Typeface titleTypeface;
  private int titleTextSize;
  private boolean isHtml;
  private boolean showDividers;
  private boolean showFooter;
  private String footerText;
  private int backgroundRes;
  private int cornerRadius;
  private int dividerColorRes;

  private Context context;
  /**
   * Horizontal padding in pixels for the title, the divider insets and the footer. It starts at
   * 20dp and can be replaced during buildViews.
   */
  private int horizontalPadding;
  private float density;
  /**
   * Sizes with a Dp suffix go through DimenUtils.sizeToPx with the pixel-mode flag, so they are
   * read either as dp or as raw pixels.
   */
  private int bottomPaddingDp = 16;
  private int marginTopDp = -1;
  /**
   * Negative divider margins mean the divider is inset by the horizontal padding instead.
   */
  private int dividerLeftMarginDp = -1;
  private int dividerRightMarginDp = -1;
  private int horizontalPaddingDp = -1;
  private OnRowChangedListener rowListener;
  private boolean highlighted = false;

  public GroupView(Context context) {
    super(context);
    init(context);
  }

  public GroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  /**
   * Sets the defaults used until setData and buildViews run: vertical stacking, the shared
   * background colour, a 20dp horizontal padding (40px at density 2.0) and a corner radius of 15.
   */
  private void init(Context context) {
    this.context = context;

    setOrientation(LinearLayout.VERTICAL);
    setBackgroundResource(Colors.background);

    density = context.getResources().getDisplayMetrics().density;
    horizontalPadding = (int) (20 * density);
    setRadius(15);
  }

  /**
   * Only copies values and draws nothing, so call this before buildViews. The rows list is kept by
   * reference, and buildViews later writes styles into those same descriptors.
   */
  public void setData(GroupDescriptor config, OnRowChangedListener rowListener) {
    this.config = config;
    this.rows = config.rows;

    this.titleRes = config.titleRes;
    this.title = config.title;
    this.titleColorRes = config.titleColorRes;
    this.titleTextSize = config.titleTextSize;
    this.titleTypeface = config.titleTypeface;

    this.isHtml = config.isHtml;

    this.showDividers = config.showDividers;
    this.showFooter = config.showFooter;
    this.backgroundRes = config.backgroundRes;
    this.cornerRadius = config.cornerRadius;
    this.dividerColorRes = config.dividerColorRes;

    this.footerText = config.footerText;

    this.bottomPaddingDp = config.bottomPaddingDp;
    this.marginTopDp = config.marginTopDp;
    this.horizontalPaddingDp = config.horizontalPaddingDp;
    this.dividerLeftMarginDp = config.dividerLeftMarginDp;
    this.dividerRightMarginDp = config.dividerRightMarginDp;

    this.rowListener = rowListener;
  }

  /**
   * Each call starts from an empty layout, so it can run again after new data is set without
   * duplicating children.
   */
  public void buildViews() {
    removeAllViews();

    int horizontalPadding;

    // A title is shown when either a string resource or a non-empty text is given. The resource
    // wins when both are present.
    if (titleRes > 0 || !TextUtils.isEmpty(title)) {
      LayoutInflater inflater = LayoutInflater.from(context);
      inflater.inflate(Layouts.groupTitle, this);
      TextView title = (TextView) findViewById(Ids.title);
      if (RtlUtils.isRtl(context)) {
        title.setGravity(Gravity.RIGHT);
      }
      if (titleColorRes > 0) {
        int c = getResources().getColor(titleColorRes);
        title.setTextColor(c);
      }
      // The size is taken as sp, or as raw pixels when the shared pixel mode is on.
      if (titleTextSize > 0) {
        int unit = TypedValue.COMPLEX_UNIT_SP;
        if (SizeUnits.isPixelMode()) {
          unit = TypedValue.COMPLEX_UNIT_PX;
        }
        title.setTextSize(unit, titleTextSize);
      }
      if (titleTypeface != null) {
        title.setTypeface(titleTypeface);
      }
      String titleStr = titleRes > 0 ? getResources().getString(titleRes) : this.title;
      // HTML titles get a link movement method so that links in the text respond to taps.
      if (isHtml) {
        title.setText(Html.fromHtml(titleStr));
        title.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        title.setText(titleStr);
      }

      // The override is written back into the field, so the dividers and footer built below use it
      // too. Without a title this branch does not run and the 20dp default from init stays.
      if (horizontalPaddingDp > 0) {
        horizontalPadding = DimenUtils.sizeToPx(getContext(), horizontalPaddingDp, SizeUnits.isPixelMode());
        this.horizontalPadding = horizontalPadding;
      }

      horizontalPadding = this.horizontalPadding;
      int topPadding = DimenUtils.dpToPx(getContext(), 16.0f);
      // Top padding is a fixed 16dp, while bottom padding follows the group's bottomPaddingDp
      // setting.
      int bottomPadding = DimenUtils.sizeToPx(getContext(), bottomPaddingDp, SizeUnits.isPixelMode());
      title.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
    }

    if (backgroundRes > 0) {
      setBackgroundResource(backgroundRes);
    }

    // The descriptor's cornerRadius always replaces the radius of 15 set in init, even when it is
    // 0.
    setRadius(cornerRadius);

    // A dividerColorRes of -1 selects the shared divider colour resource; any other value is used
    // as a colour resource id.
    int dividerColor = dividerColorRes == -1 ? Colors.divider : dividerColorRes;
    dividerColor = getResources().getColor(dividerColor);
    if (rows != null && rows.size() > 0) {
      for (int i = 0; i < rows.size(); i++) {
        RowDescriptor row = rows.get(i);

        // Both helpers change the descriptor itself, so the group values stay on it after this
        // build.
        applyRowStyle(row);
        applyRowMargins(row);

        GroupDescriptor.RowViewProvider rowViewProvider = config.rowViewProvider;
        RowView rowView = null;
        // A provider may handle only some descriptors; returning null falls back to the built-in
        // type matching.
        if (rowViewProvider != null) {
          rowView = rowViewProvider.createRowView(row);
          if (rowView == null) {
            rowView = createRowView(row);
          }
        } else {
          rowView = createRowView(row);
        }
        // Reached when neither the provider nor the type matching knows the descriptor class.
        if (rowView == null) {
          throw new IllegalArgumentException("you forget to initialize the right RowView with " + row.getClass().getSimpleName());
        }
        // The descriptor id becomes the view id, which updateRow relies on to find this row later.
        rowView.setId(row.id);
        rowView.setOnRowChangedListener(rowListener);
        rowView.bind(row);

        addView(rowView);

        horizontalPadding = this.horizontalPadding;
        // Non-negative divider margins are converted with the pixel-mode flag. Negative ones inset
        // the divider by the horizontal padding, for example 40px on each side at density 2.0.
        int dividerMarginLeft = dividerLeftMarginDp >= 0 ? DimenUtils.sizeToPx(getContext(), dividerLeftMarginDp, SizeUnits.isPixelMode()) : horizontalPadding;
        horizontalPadding = this.horizontalPadding;
        int dividerMarginRight = dividerRightMarginDp >= 0 ? DimenUtils.sizeToPx(getContext(), dividerRightMarginDp, SizeUnits.isPixelMode()) : horizontalPadding;
        int dividerHeight = DimenUtils.dpToPx(getContext(), 0.5f);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        dividerParams.leftMargin = dividerMarginLeft;
        dividerParams.rightMargin = dividerMarginRight;

        if (showDividers) {
          // A divider is added only when the group enables dividers, the row asks for one and the
          // row is not the last. So three rows that all ask for dividers give two lines.
          if (rows.get(i).hasDivider && i != (rows.size() - 1)) {
            View divider = new View(context);
            divider.setBackgroundColor(dividerColor);
            addView(divider, dividerParams);
          }
        }
      }

      // The footer is built only inside the rows branch, so a group with no rows shows no footer
      // even when footer text is set. The footer reuses the title colour and takes half the
      // horizontal padding above and below.
      if (footerText != null) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView footer = new TextView(context);
        footer.setText(footerText);
        if (titleColorRes > 0) {
          footer.setTextColor(getResources().getColor(titleColorRes));
        }
        horizontalPadding = this.horizontalPadding;
        footer.setPadding(horizontalPadding, horizontalPadding / 2, horizontalPadding, horizontalPadding / 2);

        footer.setBackgroundResource(Colors.background);

        addView(footer, params);
      }
    }
  }

  /**
   * Rebinds a row built by buildViews to a new descriptor; an id with no matching view is ignored.
   * The cast assumes the id belongs to a RowView.
   */
  public void updateRow(int rowId, RowDescriptor row) {
    RowView rowView = (RowView) findViewById(rowId);
    if (rowView != null) {
      rowView.bind(row);
    }
  }

  /**
   * Fills only row fields still at their defaults (0 size, -1 colour, null typeface), and only
   * when the group value is set. So values given on a row win over the group's.
   */
  private void applyRowStyle(RowDescriptor row) {
    // 仅当 row 字段为默认值时应用全局样式
    if (config.primaryTextSize > 0 && row.primaryTextSize == 0) row.primaryTextSize = config.primaryTextSize;
    if (config.primaryTextColor > 0 && row.primaryTextColor == -1) row.primaryTextColor = config.primaryTextColor;
    if (config.primaryTypeface != null && row.primaryTypeface == null) row.primaryTypeface = config.primaryTypeface;

    if (config.secondaryTextSize > 0 && row.secondaryTextSize == 0) row.secondaryTextSize = config.secondaryTextSize;
    if (config.secondaryTextColor > 0 && row.secondaryTextColor == -1) row.secondaryTextColor = config.secondaryTextColor;
    if (config.secondaryTypeface != null && row.secondaryTypeface == null) row.secondaryTypeface = config.secondaryTypeface;

    if (config.tertiaryTextSize > 0 && row.tertiaryTextSize == 0) row.tertiaryTextSize = config.tertiaryTextSize;
    if (config.tertiaryTextColor > 0 && row.tertiaryTextColor == -1) row.tertiaryTextColor = config.tertiaryTextColor;
    if (config.tertiaryTypeface != null && row.tertiaryTypeface == null) row.tertiaryTypeface = config.tertiaryTypeface;
  }

  /**
   * Unlike the styles, these group values overwrite the row's own values whenever they are
   * positive.
   */
  private void applyRowMargins(RowDescriptor row) {
    if (config.horizontalPaddingDp > 0) row.horizontalPaddingDp = config.horizontalPaddingDp;
    if (config.marginTopDp > 0) row.marginTopDp = config.marginTopDp;
  }

  /**
   * Maps each built-in descriptor type to its view. Any other type yields null, which buildViews
   * turns into an exception.
   */
  private RowView createRowView(RowDescriptor row) {
    if (row instanceof NormalRowDescriptor) {
      return new NormalRowView(context);
    } else if (row instanceof SwitchRowDescriptor) {
      return new SwitchRowView(context);
    } else if (row instanceof TextRowDescriptor) {
      return new TextRowView(context);
    } else if (row instanceof CustomRowDescriptor) {
      return new CustomRowView(context);
    }
    return null;
  }
}
