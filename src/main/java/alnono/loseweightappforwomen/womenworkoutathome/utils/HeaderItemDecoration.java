/*
 * Draws a header above the first adapter item of a RecyclerView, using a bitmap snapshot of an
 * inflated layout. createHeaderBitmap must run, with a parent that already has its width, before
 * the header can appear. Until the bitmap exists, getItemOffsets reserves no space and onDraw
 * draws nothing. Once it exists, getItemOffsets pushes item 0 down by the bitmap's height and
 * onDraw paints the bitmap into that gap.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrobex.firebase_analytics.ErrorReporter;
import unnamed.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private Bitmap headerBitmap;

    public HeaderItemDecoration(Context context) {
        // The context is only null-checked, not kept.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void createHeaderBitmap(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The bitmap is built once; later calls return without rebuilding it, even if the parent's
        // width has changed.
        if (this.headerBitmap == null) {
            try {
                Context context = viewGroup.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(DeviceUtils.isTablet(context) ? 2131558608 : 2131558607, viewGroup, false);
                // Width is pinned to the parent's width; a height spec of 0 is UNSPECIFIED, so the
                // view takes its natural height.
                inflate.measure(View.MeasureSpec.makeMeasureSpec(viewGroup.getWidth(), View.MeasureSpec.EXACTLY), 0);
                Intrinsics.checkNotNullExpressionValue(inflate, "headerView");
                // The view needs a layout pass before draw so its children have positions and
                // sizes.
                inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
                // A measured width or height of 0 makes createBitmap throw; the catch reports it
                // and headerBitmap stays null.
                Bitmap createBitmap = Bitmap.createBitmap(inflate.getMeasuredWidth(), inflate.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                inflate.draw(new Canvas(createBitmap));
                this.headerBitmap = createBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.logError(viewGroup.getContext(), e);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Views with no adapter position get NO_POSITION (-1) and fall to the zero-offset branch.
        int h0 = recyclerView.getChildAdapterPosition(view);
        int i = 0;
        if (h0 == 0) {
            Bitmap bitmap = this.headerBitmap;
            if (bitmap != null) {
                i = bitmap.getHeight();
            }
            // For example, a bitmap 120 px high gives item 0 a top inset of 120, which is the gap
            // onDraw fills.
            rect.top = i;
            return;
        }
        rect.top = 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        Bitmap bitmap = this.headerBitmap;
        if (bitmap != null) {
            View childAt = recyclerView.getChildAt(0);
            if (childAt != null) {
                // getChildAt(0) is the first visible child. With its top at 120 and a 120 px
                // bitmap, the header is drawn at y = 0; once item 0 scrolls away, the y value goes
                // negative and the header ends up above the visible area.
                canvas.drawBitmap(bitmap, 0.0f, (float) (childAt.getTop() - bitmap.getHeight()), new Paint());
            }
        }
        super.onDraw(canvas, recyclerView, state);
    }
}
