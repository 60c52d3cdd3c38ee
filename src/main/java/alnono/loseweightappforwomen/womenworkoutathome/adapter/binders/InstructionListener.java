package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.widget.TextView;

/**
 * Callback that receives two text views when an instruction changes.
 */
public interface InstructionListener {
    void onInstructionChanged(TextView textView, TextView textView2);
}
