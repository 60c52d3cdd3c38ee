/*
 * Describes a clippable shape: whether clipping applies, its radius, its bounds and its
 * background.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ClipShape {

    boolean isClipEnabled();

    float getRadius();

    void setBounds(int left, int top, int right, int bottom);

    void setBackground(Drawable bg);

}
