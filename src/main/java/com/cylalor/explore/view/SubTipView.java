/*
 * A tip row showing a title, a thumbnail loaded from a URL and a like button, with its layout
 * picked by the current language's direction. setData binds a SubTipData, and both click handlers
 * read and change that same object, so setData must run before the first click. A row tap reports
 * the tip id; a like tap flips data.likeState in place, reports the new state to the registered
 * OnSubTipClickListener, then updates the button.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cylalor.explore.R;
import com.cylalor.explore.util.LanguageHelper;
import com.cylalor.likebutton.LikeButton;

import unnamed.SubTipData;
import unnamed.TextStyle;

public class SubTipView extends RelativeLayout {
   private TextView titleView;
   private LikeButton likeButton;
   private ImageView iconView;
   /**
    * Held by reference, so the like toggle below also changes the object the caller passed in.
    */
   private SubTipData data;
   private OnSubTipClickListener clickListener;

   public SubTipView(Context context) {
      super(context);
      this.initLayout(context);
   }

   public SubTipView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initLayout(context);
   }

   public SubTipView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initLayout(context);
   }

   private void initLayout(Context context) {
      int layout = R.layout.explore_sub_tips_view;
      if (LanguageHelper.getInstance().isRtlLanguage(context)) {
         layout = R.layout.explore_sub_tips_view_rtl;
      }

      LayoutInflater.from(context).inflate(layout, this);
      this.initViews();
   }

   protected void initViews() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         TypedValue typedValue = new TypedValue();
         this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
         TypedArray styledAttributes = this.getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
         this.setBackground(styledAttributes.getDrawable(0));
         styledAttributes.recycle();
      } else {
         this.setBackgroundResource(R.drawable.explore_widget_general_row_selector);
      }

      this.iconView = (ImageView)this.findViewById(R.id.iv_icon);
      this.titleView = (TextView)this.findViewById(R.id.tv_title);
      this.likeButton = (LikeButton)this.findViewById(R.id.prise_lbt);
      this.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            if (SubTipView.this.clickListener != null) {
               SubTipView.this.clickListener.onClick(SubTipView.this.data.id);
            }

         }
      });
      this.likeButton.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            // likeState 1 means liked and any other value counts as not liked, so a tap from 0 or
            // an unknown value sets it to 1. Unliking reports 2, liking reports 1; e.g. tapping a
            // liked tip with id 7 sets likeState to 0 and calls onLiked(7, 2).
            if (SubTipView.this.data.likeState == 1) {
               SubTipView.this.data.likeState = 0;
               if (SubTipView.this.clickListener != null) {
                  SubTipView.this.clickListener.onLiked(SubTipView.this.data.id, 2);
               }
            } else {
               SubTipView.this.data.likeState = 1;
               if (SubTipView.this.clickListener != null) {
                  SubTipView.this.clickListener.onLiked(SubTipView.this.data.id, 1);
               }
            }

            // The button follows the updated state, with true as the second argument, whereas
            // setData passes false.
            SubTipView.this.likeButton.setLiked(SubTipView.this.data.likeState == 1, true);
         }
      });
   }

   public ImageView getIconView() {
      return this.iconView;
   }

   public void setData(SubTipData data) {
      this.data = data;
      new TextStyle(data.title).apply(this.titleView);
      LikeButton button = this.likeButton;
      boolean liked = false;
      if (data.likeState == 1) {
         liked = true;
      }

      button.setLiked(liked, false);
      // DiskCacheStrategy.DATA makes Glide keep the downloaded source data on disk; the
      // placeholder shows until the image arrives, and centerCrop fills the icon bounds.
      Glide.with(this.getContext()).load(data.imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.explore_tips_sublist_item_placehoder).centerCrop().into(this.iconView);
   }

   public void setOnSubTipClickListener(OnSubTipClickListener listener) {
      this.clickListener = listener;
   }

   /**
    * Callbacks for a tip: onClick gets the tip id, onLiked the id and 1 for a new like or 2 for a
    * removed one.
    */
   public interface OnSubTipClickListener {
      void onClick(int id);

      void onLiked(int id, int likeState);
   }
}
