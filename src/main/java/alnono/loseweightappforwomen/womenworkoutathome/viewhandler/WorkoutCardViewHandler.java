/*
 * Fills a workout card from a TrainingCard: buildCardData turns the card's rate, days left, plan
 * name and progress into a CardData, and bindCard pushes that into the bound views, picks the
 * start-button label and the workout icon, and wires the level image. The constructor binds once,
 * and refresh reloads the card and binds again. Start taps go to an optional OnStartListener,
 * while level taps set change flags on the shared PlanManager and open ChangePlanActivity for this
 * card's workout.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import workout.WorkoutTextUtils;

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
import alnono.loseweightappforwomen.womenworkoutathome.activity.ChangePlanActivity;
import alnono.loseweightappforwomen.womenworkoutathome.utils.PlanManager;
import alnono.loseweightappforwomen.womenworkoutathome.utils.TextViewUtils;

import card.CardData;

import plan.ProgressUtils;

public class WorkoutCardViewHandler extends ViewHandler {
    /**
     * Optional receiver of start taps; while it is null, taps on the start button do nothing.
     */
    private OnStartListener listener;

    @BindView(R.id.icon_workout)
    ImageView workoutImageView;
    @BindView(R.id.levelImageView)
    ImageView levelImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.daysLeftTextView)
    TextView daysLeftTextView;
    @BindView(R.id.btn_start)
    TextView startButton;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Set in onBind and released in onUnbind; it stays null if binding never happened.
     */
    private Unbinder unbinder;
    /**
     * Source of every displayed value; refresh reloads it in place before rebinding.
     */
    private TrainingCard card;

    public WorkoutCardViewHandler(View itemView, TrainingCard trainingCardVo) {
        super(itemView);
        card = trainingCardVo;
        // bindCard reads the bound view fields, so they must already be set when the super
        // constructor returns.
        bindCard();
    }

    private CardData buildCardData() {
        try {
            // English symbols keep the decimal separator a dot whatever the device locale, and the
            // pattern gives exactly one decimal, e.g. a rate of 45.67 becomes "45.7" and then
            // "45.7%".
            String percentText = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH)).format(card.getRate()).replace(",", ".");
            int daysLeft = card.getDaysLeft();
            String daysLeftText;
            // Zero or negative days count as done, more than one uses the plural string and
            // exactly one the singular, e.g. 3 gives xx_days_left filled with "3".
            if (daysLeft < 1) {
                daysLeftText = context.getString(R.string.well_done);
            } else if (daysLeft > 1) {
                daysLeftText = context.getString(R.string.xx_days_left, "" + daysLeft);
            } else {
                daysLeftText = context.getString(R.string.xx_day_left, "" + daysLeft);
            }

            int workoutType = WorkoutTextUtils.getWorkoutType(context);

            String planName = ProgressUtils.getPlanName(context, card.getWorkoutId());
            return new CardData(card.getRate(), percentText + "%", daysLeftText, workoutType, planName, card.getProgress());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void onLevelClick(View view) {
        openChangePlan();
    }

    private void bindCard() {
        CardData cardData = buildCardData();
        if (cardData == null) {
            return;
        }

        // a progress of -1 marks a finished plan
        if (card.getProgress() == -1) {
            WorkoutTextUtils.setButtonText(startButton, context.getString(R.string.finish));
        } else {
            WorkoutTextUtils.setButtonText(startButton, WorkoutTextUtils.getButtonText(context, cardData.getPlanName()));
        }

        // getDimension already returns pixels for the current density, so the size is applied in
        // PX to avoid scaling it twice.
        daysLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_18));
        TextViewUtils.setText(daysLeftTextView, cardData.getPercentText());
        progressBar.setProgress(cardData.getProgress());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_26));
        TextViewUtils.setText(titleTextView, cardData.getTitle());

        // Types 1 to 4 each pick an icon; any other value keeps whatever image the view already
        // shows.
        switch (cardData.getWorkoutType()) {
            case 1:
                workoutImageView.setImageResource(R.drawable.icon_home_loseweight);
                break;
            case 2:
                workoutImageView.setImageResource(R.drawable.icon_home_butt);
                break;
            case 3:
                workoutImageView.setImageResource(R.drawable.icon_home_belly);
                break;
            case 4:
                workoutImageView.setImageResource(R.drawable.icon_home_muscle);
                break;
        }

        // Set again on every bind, so refresh replaces the listener rather than adding another.
        levelImageView.setOnClickListener(this::onLevelClick);
    }

    private void openChangePlan() {
        // Both flags are written to the shared PlanManager before the activity starts, and the
        // workout id travels in the "extra_workout" extra.
        PlanManager.INSTANCE.setChangeRequested(true);
        PlanManager.INSTANCE.setSelectedPlanType("2");

        Intent intent = new Intent(context, ChangePlanActivity.class);
        intent.putExtra("extra_workout", card.getWorkoutId());
        context.startActivity(intent);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();

        // Guards against an unbind arriving when onBind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onBind() {
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    protected void setupViews() {

    }

    public void setListener(OnStartListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // Reloading first makes the rebind use fresh rate, days and progress values.
        card.reload();
        bindCard();
    }

    @OnClick(R.id.btn_start)
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public interface OnStartListener {
        void onStart();
    }
}
