/*
 * Fills a workout header from a TrainingCard: buildCardData formats the completion rate and days
 * left into a CardData, and bindCard shows the percentage and progress and chooses a title and
 * picture by workout type. setupViews pushes the back button below the status bar and tints it,
 * and back taps go to an optional BackListener. Unlike the card handler, refresh rebinds from the
 * card as it is, without reloading it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.ViewHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import training.TrainingCard;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.TextViewUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewPaddingUtils;

import card.CardData;

import unnamed.StatusBarUtils;

public class WorkoutViewHandler extends ViewHandler {
    /**
     * Null until setListener is called; back taps are ignored until then.
     */
    private BackListener listener;

    @BindView(R.id.image_workout)
    ImageView workoutImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.daysLeftTextView)
    TextView daysLeftTextView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    private Unbinder unbinder;
    private TrainingCard card;

    public WorkoutViewHandler(View itemView, TrainingCard trainingCardVo) {
        super(itemView);
        card = trainingCardVo;
        // The bound view fields must already be set when the super constructor returns, since
        // bindCard uses them here.
        bindCard();
    }

    private CardData buildCardData() {
        try {
            // Same formatting as the card view: one decimal with a dot separator, e.g. 8.04
            // becomes "8.0%".
            String percentText = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(card.getRate()).replace(",", ".");
            int daysLeft = card.getDaysLeft();
            String daysLeftText;
            // Only exactly zero counts as done here; a negative value falls through to the
            // singular string, as 1 does.
            if (daysLeft == 0) {
                daysLeftText = context.getString(R.string.well_done);
            } else if (daysLeft > 1) {
                daysLeftText = context.getString(R.string.xx_days_left, "" + daysLeft);
            } else {
                daysLeftText = context.getString(R.string.xx_day_left, "" + daysLeft);
            }

            // Here the workout id fills the fourth argument, with an empty plan name and a
            // progress of 0.
            return new CardData(card.getRate(), percentText + "%", daysLeftText, card.getWorkoutId(), "", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void bindCard() {
        CardData cardData = buildCardData();
        if (cardData == null) {
            return;
        }
        TextViewUtils.setText(daysLeftTextView, cardData.getPercentText());
        Log.e("--kty--","--trainingCardVo.getProgress()--"+cardData.getProgress());
        progressBar.setProgress(cardData.getProgress());

        // Types 1 to 4 each choose a title and an image; other values leave both as they were.
        switch (cardData.getWorkoutType()) {
            case 1:
                TextViewUtils.setText(titleTextView, context.getString(R.string.lose_weight_keep_fit));
                workoutImageView.setImageResource(R.drawable.img_30day_lose);
                break;
            case 3:
                TextViewUtils.setText(titleTextView, context.getString(R.string.goal_lose_belly_title));
                workoutImageView.setImageResource(R.drawable.img_30day_belly);
                break;
            case 2:
                TextViewUtils.setText(titleTextView, context.getString(R.string.goal_butt_lift_title));
                workoutImageView.setImageResource(R.drawable.img_30day_butt);
                break;
            case 4:
                TextViewUtils.setText(titleTextView, context.getString(R.string.goal_build_muscle_title));
                workoutImageView.setImageResource(R.drawable.img_30day_muscle);
                break;
        }
    }

    @Override
    protected void onBind() {
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    protected void setupViews() {
        ImageView backButton = getView().findViewById(R.id.back_btn);
        // Top padding equal to the status bar height keeps the icon below the status bar area.
        ViewPaddingUtils.setTopPadding(backButton, StatusBarUtils.getStatusBarHeight(context));
        // SRC_IN keeps the icon's shape and replaces its colours with the fixed tint.
        backButton.setColorFilter(Color.parseColor("#3F211D1E"), PorterDuff.Mode.SRC_IN);
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // The card is not reloaded, so this repeats the last values unless the card was changed
        // elsewhere.
        bindCard();
    }

    @OnClick(R.id.back_btn)
    public void onBack() {
        if (listener != null) {
            listener.onBack2();
        }
    }

    public interface BackListener {
        void onBack2();
    }
}
