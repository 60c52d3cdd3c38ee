/*
 * RecyclerView holder that looks up four TextViews once, at construction, so binding code can set
 * them directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class StatsViewHolder extends RecyclerView.ViewHolder {
   public TextView firstText;
   public TextView secondText;
   public TextView thirdText;
   public TextView fourthText;

   public StatsViewHolder(View view) {
      super(view);
      // Fixed resource ids; an id absent from the row layout leaves its field null.
      this.firstText = (TextView)view.findViewById(2131363125);
      this.secondText = (TextView)view.findViewById(2131363132);
      this.thirdText = (TextView)view.findViewById(2131363128);
      this.fourthText = (TextView)view.findViewById(2131363131);
   }
}
