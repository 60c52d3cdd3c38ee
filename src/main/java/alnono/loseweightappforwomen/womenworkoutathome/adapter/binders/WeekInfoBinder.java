/*
 * Shows one row per WorkoutInterval with its date range, workout time, calories and workout count.
 * Each ViewHolder caches its four TextViews, along with a SimpleDateFormat built from the
 * configuration locale, once at creation. bind formats each field and writes it through
 * CommonUtils.setTextOrEmpty, then resets the row background.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.WorkoutInterval;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import me.drakeet.multitype.ItemViewBinder;

import unnamed.CalorieCalculator;
import unnamed.DateHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.WorkoutPrefs;

public final class WeekInfoBinder extends ItemViewBinder<WorkoutInterval, WeekInfoBinder.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor and reused across binds.
         */
        private final TextView weekText;
        private final TextView workoutTimeText;
        private final TextView caloriesText;
        private final TextView workoutCountText;
        /**
         * Read from the configuration when the holder is created, so a holder keeps that locale's
         * date pattern for its whole lifetime.
         */
        private final Locale locale;
        private final SimpleDateFormat dateFormat;

        /**
         * Formats the timestamp after DateHelper.getDateWithTimeZone adjusts it. DateFormat.format
         * accepts the boxed Long as a millisecond value.
         */
        private final String formatDay(long time) {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTimeInMillis(time);
            String format = this.dateFormat.format(Long.valueOf(DateHelper.getDateWithTimeZone(time)));
            Intrinsics.checkNotNullExpressionValue(format, "format.format(DateUtils.getDateWithTimeZone(time))");
            return format;
        }

        /**
         * Joins the two formatted days with " - ", giving the form "<start day> - <end day>".
         */
        private final String formatRange(long start, long end) {
            String format = String.format("%s - %s", Arrays.copyOf(new Object[]{formatDay(start), formatDay(end)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            return format;
        }

        /**
         * context is the item view's own context and supplies the unit, singular and plural
         * strings.
         */
        public final void bind(WorkoutInterval workoutInterval, Context context) {
            Intrinsics.checkNotNullParameter(workoutInterval, "data");
            Intrinsics.checkNotNullParameter(context, "context");
            CommonUtils.setTextOrEmpty(this.weekText, formatRange(workoutInterval.getStart(), workoutInterval.getEnd()));
            // The interval's offset is what WorkoutPrefs.formatTime turns into the displayed
            // workout time.
            CommonUtils.setTextOrEmpty(this.workoutTimeText, WorkoutPrefs.formatTime(workoutInterval.getOffset()));
            // The kcal unit string is appended directly after the formatted number, with no
            // separator added.
            CommonUtils.setTextOrEmpty(this.caloriesText, CalorieCalculator.formatCalories(workoutInterval.getCalories()) + context.getString(R.string.unit_kcal));
            int level = workoutInterval.getLevel();
            String string;
            // Only counts above 1 use the plural string: 3 gives "3 " plus the workouts string,
            // while 1 and 0 use the workout string.
            if (level > 1) {
                string = context.getResources().getString(R.string.workouts);
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.workouts)");
            } else {
                string = context.getResources().getString(R.string.workout);
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.workout)");
            }
            CommonUtils.setTextOrEmpty(this.workoutCountText, level + " " + string);
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // The background is set again on every bind, so each recycled holder shows the shadow
            // drawable.
            view.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.bg_shadow_r8));
        }

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.weekText = (TextView) this.itemView.findViewById(R.id.text_week);
            this.workoutTimeText = (TextView) this.itemView.findViewById(R.id.text_workout_time);
            this.caloriesText = (TextView) this.itemView.findViewById(R.id.text_workout_cal);
            this.workoutCountText = (TextView) this.itemView.findViewById(R.id.text_workout_count);
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            Context context = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "itemView.context.resources");
            Locale locale = resources.getConfiguration().locale;
            Intrinsics.checkNotNullExpressionValue(locale, "itemView.context.resources.configuration.locale");
            this.locale = locale;
            // DateHelper picks the date pattern for this locale, and the same locale is used for
            // the formatter's symbols.
            this.dateFormat = new SimpleDateFormat(DateHelper.getDatePattern(this.locale), this.locale);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is not attached here because RecyclerView adds it itself.
        View inflate = layoutInflater.inflate(R.layout.item_workout_week_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…week_info, parent, false)");
        return new ViewHolder(inflate);
    }

    /**
     * The context is taken from the holder's view so the strings resolve against that view's
     * resources.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, WorkoutInterval workoutInterval) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(workoutInterval, "data");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        viewHolder.bind(workoutInterval, context);
    }
}
