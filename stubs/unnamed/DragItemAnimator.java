// Stand-in for the advanced RecyclerView library's DraggableItemAnimator (not served): the default
// item animations without the change cross-fade, so a dropped row does not flash.
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class DragItemAnimator extends DefaultItemAnimator {
    public DragItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
