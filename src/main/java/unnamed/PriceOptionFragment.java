/*
 * Shows two purchase options, the monthly price on option one and the yearly price on option two,
 * and reports the choice to the host. Tapping an option restyles both and records selectedOption;
 * the continue button maps that to pendingChoice and calls the host's PriceChoiceListener.
 * onAttach takes that listener from the context when the context implements it. The new_price
 * argument chooses between the regular and the V2 prices. initViews reads the views that initData
 * caches, so initData has to run first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import alnono.loseweightappforwomen.womenworkoutathome.base.BaseFragment;
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;

public class PriceOptionFragment extends BaseFragment {
    // Cached views
    public View optionOneLayout;
    public View optionTwoLayout;
    public View continueButton;
    public TextView optionOneTitle;
    public TextView optionOneDesc;
    public ImageView optionOneIcon;
    public TextView optionTwoTitle;
    public TextView optionTwoDesc;
    public ImageView optionTwoIcon;
    public TextView footerText;

    private PriceChoiceListener listener;
    /**
     * 0 means month and 1 means year for notifyListener; only chooseFirstOption and
     * chooseSecondOption set it.
     */
    private int pendingChoice;
    /**
     * 1 when option one is selected and 0 for option two; it starts at 0, so pressing continue
     * with no tap chooses option two.
     */
    private int selectedOption;
    private boolean newPrice;

    public PriceOptionFragment() {
        pendingChoice = 0;
        newPrice = false;
    }

    /**
     * The resource ids pick the selected or unselected background and text colors, and 0 and 8 are
     * View.VISIBLE and View.GONE for the check icon. Only textView2 may be null.
     */
    private void updateOptionStyle(View view, TextView textView, TextView textView2, ImageView imageView, boolean selected) {
        Context activity = getActivity();
        if (selected) {
            view.setBackgroundResource(2131230901);
            textView.setTextColor(activity.getResources().getColor(2131099755));
            if (textView2 != null) {
                textView2.setTextColor(activity.getResources().getColor(2131099755));
            }
            imageView.setVisibility(0);
        } else {
            view.setBackgroundResource(2131230899);
            textView.setTextColor(activity.getResources().getColor(2131100119));
            if (textView2 != null) {
                textView2.setTextColor(activity.getResources().getColor(2131100117));
            }
            imageView.setVisibility(8);
        }
    }

    private void notifyListener() {
        // Choices made after the fragment detaches are dropped, and so is any choice when the host
        // does not implement PriceChoiceListener.
        if (isFragmentDetached()) return;
        if (listener != null) {
            if (pendingChoice == 1) {
                listener.onYearClick();
            } else if (pendingChoice == 0) {
                listener.onMonthClick();
            }
        }
    }

    /**
     * Returns true when the fragment is not added or has no activity.
     */
    private boolean isFragmentDetached() {
        return !isAdded() || getActivity() == null;
    }

    private void selectOptionOne(View view) {
        updateOptionStyle(optionOneLayout, optionOneTitle, optionOneDesc, optionOneIcon, true);
        updateOptionStyle(optionTwoLayout, optionTwoTitle, optionTwoDesc, optionTwoIcon, false);
        selectedOption = 1;
    }

    private void selectOptionTwo(View view) {
        updateOptionStyle(optionOneLayout, optionOneTitle, optionOneDesc, optionOneIcon, false);
        updateOptionStyle(optionTwoLayout, optionTwoTitle, optionTwoDesc, optionTwoIcon, true);
        selectedOption = 0;
    }

    private void onContinueClicked(View view) {
        // Example: tapping option two sets selectedOption to 0, which leads to chooseSecondOption,
        // a pendingChoice of 1 and onYearClick; option one leads to onMonthClick.
        if (selectedOption == 0) {
            chooseSecondOption();
        } else if (selectedOption == 1) {
            chooseFirstOption();
        }
    }

    /**
     * from and new_price travel as fragment arguments, so they survive the fragment being
     * recreated.
     */
    public static PriceOptionFragment newInstance(int from, boolean newPrice) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putBoolean("new_price", newPrice);
        PriceOptionFragment fragment = new PriceOptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        TextView tvTitle = (TextView) findView(2131363341);
        ImageView ivClose = (ImageView) findView(2131362567);

        // Cache viewgroups and views for opt one & two
        optionOneLayout = findView(2131363416);
        optionTwoLayout = findView(2131363428);
        continueButton = findView(2131361987);

        // Cache views of opt one
        optionOneTitle = (TextView) findView(2131363283);
        optionOneDesc = (TextView) findView(2131363282);
        optionOneIcon = (ImageView) findView(2131362589);

        // Cache views of opt two
        optionTwoTitle = (TextView) findView(2131363357);
        optionTwoDesc = (TextView) findView(2131363356);
        optionTwoIcon = (ImageView) findView(2131362604);

        footerText = (TextView) findView(2131363521);
        ConstraintLayout headerLayout = (ConstraintLayout) findView(2131362796);

        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned from the header, so only the title's margin changes when it is applied
        // back.
        constraintSet.clone(headerLayout);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // 3 is ConstraintSet.TOP: the title's top margin becomes a dimension plus the status bar
        // height, which keeps the title below the status bar.
        constraintSet.setMargin(2131363341, 3, getContext().getResources().getDimensionPixelSize(2131165437) + statusBarHeight);

        constraintSet.applyTo(headerLayout);
    }

    @Override
    public int getLayoutId() {
        return 2131558699;
    }

    @Override
    public void initViews() {
        if (isFragmentDetached()) return;

        // Show this label only for English and Korean
        TextView tvRestore = (TextView) findView(2131362476);
        String lang = com.cylalor.explore.util.LanguageHelper.getInstance().getLanguage(getActivity());
        // contains is a substring test, so any language string that holds "en" or "ko" shows the
        // label.
        if (lang != null && (lang.contains("en") || lang.contains("ko"))) {
            tvRestore.setVisibility(View.VISIBLE);
        } else {
            tvRestore.setVisibility(View.GONE);
        }

        // Update desc of opt one
        Context activity = getActivity();
        // Option one is formatted with the monthly price and option two, below, with the yearly
        // price, each the V2 variant when newPrice is set.
        optionOneDesc.setText(activity.getString(2131821184,
                newPrice ? IapHelperKt.getMonthV2Price(activity) : IapHelperKt.getMonthPrice(activity)));
        optionOneLayout.setOnClickListener(v -> selectOptionOne(v));

        // Update desc of opt two
        optionTwoDesc.setText(activity.getString(2131821185,
                newPrice ? IapHelperKt.getYearV2Price(activity) : IapHelperKt.getYearPrice(activity)));
        optionTwoLayout.setOnClickListener(v -> selectOptionTwo(v));

        // Update footer text
        footerText.setText(activity.getString(2131821143, newPrice ? "67%" : "67%"));

        continueButton.setOnClickListener(v -> onContinueClicked(v));
    }

    /**
     * Reports the month choice without any tap; the fragment must still be attached for the
     * listener to hear it.
     */
    public void chooseFirstOption() {
        pendingChoice = 0;
        notifyListener();
    }

    public void chooseSecondOption() {
        pendingChoice = 1;
        notifyListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PriceChoiceListener) {
            listener = (PriceChoiceListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments newPrice stays false and the regular prices are shown.
        if (getArguments() != null) {
            getArguments().getInt("from");
            newPrice = getArguments().getBoolean("new_price");
        }
    }

    public interface PriceChoiceListener {
        void onYearClick();
        void onMonthClick();
    }
}
