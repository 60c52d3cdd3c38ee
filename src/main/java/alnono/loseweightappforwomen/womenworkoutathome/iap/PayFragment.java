package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * The pay screen's offers: the month and the year subscription with their prices (the V2 prices
 * when new_price is set). A tap on an offer is reported to the host activity, which must implement
 * PayFragmentListener.
 */
public class PayFragment extends Fragment {
    private PayFragmentListener listener;
    private boolean newPrice;

    public static PayFragment newInstance(int from, boolean newPrice) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putBoolean("new_price", newPrice);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PayFragmentListener) {
            listener = (PayFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newPrice = getArguments().getBoolean("new_price");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        TextView monthPrice = view.findViewById(R.id.tv_month_price);
        TextView yearPrice = view.findViewById(R.id.tv_year_price);
        monthPrice.setText(newPrice ? IapHelperKt.getMonthV2Price(context) : IapHelperKt.getMonthPrice(context));
        yearPrice.setText(newPrice ? IapHelperKt.getYearV2Price(context) : IapHelperKt.getYearPrice(context));
        view.findViewById(R.id.ly_month).setOnClickListener(v -> {
            if (listener != null) listener.onMonthClick();
        });
        view.findViewById(R.id.ly_year).setOnClickListener(v -> {
            if (listener != null) listener.onYearClick();
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface PayFragmentListener {
        void onMonthClick();

        void onYearClick();
    }
}
