/*
 * Holds one level item's views in public fields, which LevelItemVH_ViewBinding fills by resource
 * id. The binding also routes clicks on the root and training views to onClick.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.views.RoundProgressBar;

public class LevelItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView statusIv;

    public LinearLayout mytraining_ll;
    public RoundProgressBar progressBar;

    public ViewGroup rootLy;

    public ImageView training_more_iv;

    public TextView training_name_tv;

    public TextView training_num_tv;

    public TextView titleTv;

    protected LevelItemVH() {
        super(null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        throw null;
    }
}
