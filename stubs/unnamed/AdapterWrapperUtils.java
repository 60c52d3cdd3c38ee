// Stand-in for the advanced RecyclerView library's WrapperAdapterUtils (not served). The stand-in
// DragDropManager hands out the adapter itself (no wrapper chain), so releasing the chain lets the
// adapter's observers go.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterWrapperUtils {
    private AdapterWrapperUtils() {}

    public static void releaseAll(RecyclerView.Adapter<?> adapter) {
        // Nothing wraps the adapter; the list drops it when its view goes.
    }
}
