/*
 * Click handler for a FAQ row that reports its item to an optional ItemClickListener, always with
 * position 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import unnamed.ClickListener;
import unnamed.ItemClickListener;

public final class FaqClickListener extends ClickListener {
    final FaqItem faqItem;
    final ItemClickListener listener;

    FaqClickListener(FaqItem faqItem, ItemClickListener listener) {
        this.faqItem = faqItem;
        this.listener = listener;
    }

    @Override
    public void onSingleClick(View view) {
        ItemClickListener itemClickListener = listener;
        // When the listener is null, clicks are silently ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(faqItem, 0);
        }
    }
}
