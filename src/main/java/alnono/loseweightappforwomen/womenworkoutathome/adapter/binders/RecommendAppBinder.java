/*
 * Binds RecommendAppInfo entries into fixed-width cards. Each holder's root width is set once from
 * the screen width when the holder is created. Every bind loads the cover with Glide and attaches
 * a RecommendAppClickListener. The page name and eventSendMap given to the constructor are passed
 * by reference to every listener, so all cards of this binder share one log-once record.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrobex.zjad.RecommendAppInfo;

import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ScreenUtils;

public final class RecommendAppBinder extends ItemViewBinder<RecommendAppInfo, RecommendAppBinder.RecommendAppHolder> {
    private final String page;
    /**
     * Keys written by the click listeners land in this same map object, which the caller also
     * holds.
     */
    private final Map<String, Boolean> eventSendMap;

    public RecommendAppBinder(String page, Map<String, Boolean> eventSendMap) {
        Intrinsics.checkNotNullParameter(page, "page");
        Intrinsics.checkNotNullParameter(eventSendMap, "eventSendMap");
        this.page = page;
        this.eventSendMap = eventSendMap;
    }

    @Override
    protected void onBindViewHolder(RecommendAppHolder viewHolder,
                                    RecommendAppInfo data) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(data, "data");
        viewHolder.bind(data, page, eventSendMap);
    }

    @Override
    protected RecommendAppHolder onCreateViewHolder(LayoutInflater inflater,
                                                    ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(2131558488, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…mend_item, parent, false)");
        return new RecommendAppHolder(view);
    }

    public static final class RecommendAppHolder extends RecyclerView.ViewHolder {

        private final int itemWidth;

        public RecommendAppHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each item is sized relative to the screen width
            itemWidth = (int) (ScreenUtils.getScreenWidth(view.getContext()) * 0.722f);
            // Writing the width into the existing layout params works because inflating against a
            // parent, even with attachToRoot false, gives the view params from that parent.
            view.getLayoutParams().width = itemWidth;
        }

        public final void bind(RecommendAppInfo data, String page,
                               Map<String, Boolean> eventSendMap) {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(page, "page");
            Intrinsics.checkNotNullParameter(eventSendMap, "eventSendMap");
            View itemView = this.itemView;
            Glide.with(itemView.getContext())
                    .load(data.appCover)
                    .centerCrop()
                    .into((ImageView) itemView.findViewById(R.id.recommend_app_cover));
            // A fresh listener replaces the previous one on each bind, so a recycled card always
            // opens the app it currently shows.
            itemView.setOnClickListener(new RecommendAppClickListener(itemView, data, eventSendMap, page));
        }

    }
}
