/*
 * Extends the exit dialog so that, once its view exists, an image view found by resource id logs a
 * FAQ-shown event and opens the FAQ when clicked.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cylalor.workoutprocesslib.view.ExitDialog;
import com.obrobex.firebase_analytics.AppEvents;

import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper;

public class FaqFragment extends ExitDialog {
   private ImageView faqImageView;

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.faqImageView = (ImageView)view.findViewById(2131362578);
      // When the layout has no such view, neither the show event is logged nor the click handler
      // is set.
      if (this.faqImageView != null) {
         AppEvents.logEvent(this.getActivity(), "faq_enter_show", "3");
         this.faqImageView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View clicked) {
               FaqHelper.showFaqWithId(FaqFragment.this.getActivity(), 0, "workout_activity");
               AppEvents.logEvent(FaqFragment.this.getActivity(), "faq_enter_click", "3");
            }
         });
      }
   }
}
