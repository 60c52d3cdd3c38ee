/*
 * Backs a list view with a list of items that all use one row layout. getView gets a holder from
 * ViewHolder.get, passing the recycled view and the layout, lets the subclass fill it in bindView,
 * and returns the holder's view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter{
    protected Context context;
    protected List<T> items;
    protected final int layoutRes;
    public ItemListAdapter(Context context, List<T> items,final int layoutRes) {
        this.context = context;
        LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        bindView(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void bindView(ViewHolder holder, T obj, final int position);

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutRes, position);
    }
}
