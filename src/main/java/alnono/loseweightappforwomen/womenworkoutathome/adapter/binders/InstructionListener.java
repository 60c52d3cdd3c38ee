/*
 * Declares a callback that hands an implementer two TextViews to fill.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.widget.TextView;

public interface InstructionListener {
    void onBindInstruction(TextView textView, TextView textView2);
}
