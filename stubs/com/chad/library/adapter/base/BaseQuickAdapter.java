// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, not served): a
// list adapter over mData that inflates one row layout, binds each row in convert(), reports row
// clicks and long clicks, and shows an empty view while the list is empty.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    protected List<T> mData;
    protected int mLayoutResId;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && mData.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of the rows of a view type; the one row layout unless a subclass has several. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            return createBaseViewHolder(emptyLayout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = createBaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, getItem(position));
        requestMoreAt(position);
    }

    /** A holder of the adapter's holder class (its second type argument), else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> holderClass() {
        Class<?> type = getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    /** Asks for the next page when the last row is bound; a page is asked for once until loadMoreComplete. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected android.content.Context mContext;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreView;
    private boolean loadMoreEnabled;
    private boolean loadingMore;

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreView = recyclerView;
        loadMoreEnabled = true;
    }

    private void requestMoreAt(int position) {
        if (loadMoreEnabled && !loadingMore && loadMoreListener != null && position == mData.size() - 1) {
            loadingMore = true;
            loadMoreView.post(loadMoreListener::onLoadMoreRequested);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** No more pages: load-more stays off from now on. */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreEnabled = false;
    }

    public void addData(java.util.Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }
}
