/*
 * Swaps a TextView's text either at once or with a fade: fade out over 150 ms, set the text, then
 * fade back in over 150 ms.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextAnimator {
    public static final TextAnimator INSTANCE;


    private TextAnimator() {
    }

    static {
        INSTANCE = new TextAnimator();

    }

    // Bridge for the default argument: when bit 4 of the mask is set the last flag defaults to true.
    public static void animateText$default(TextAnimator animator, TextView textView, String text, boolean placeholderAdded, int mask, Object unused) {
        // So a caller passing mask 4 always gets the fading path, whatever placeholderAdded holds.
        animator.animateText(textView, text, (mask & 4) != 0 ? true : placeholderAdded);
    }

    public final void animateText(TextView textView, String text, boolean placeholderAdded) {
        Intrinsics.checkNotNullParameter(textView, "tv");
        Intrinsics.checkNotNullParameter(text, "text");
        if (!placeholderAdded) {
            textView.setText(text);
        } else {
            textView.animate().alpha(0.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Posting puts the text change and fade-in on the view's message queue, to
                        // run after the end callback returns.
                        textView.post(new Runnable() {
                            @Override
                            public final void run() {
                                textView.setText(text);
                                // The view's animator keeps its listener across animations, so it
                                // is cleared first; otherwise the end of the fade-in would run
                                // this callback again and loop.
                                textView.animate().setListener(null);
                                textView.animate().alpha(1.0f).setDuration(150).start();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
