/*
 * RecyclerView adapter in which every row uses one layout resource and binding is delegated to a
 * listener. The data object is typed as T but counted and appended to as a List at run time, and
 * the whole object is passed to the listener with each position. setData and addRows refresh the
 * view themselves, so callers need no extra notify call.
 */
package com.talvalix.helper.ui.conmom.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talvalix.helper.ui.conmom.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerLayoutAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * 数据列表，泛型
     */
    private T objects;
    /**
     * Inflated for every row, whatever the position.
     */
    private
    @LayoutRes
    int layoutRes;
    /**
     * May be null here; rows are then inflated but left unbound.
     */
    private OnBindViewListener<T> bindViewListener;

    /**
     * 构造函数，指定加载的列表和布局文件id
     *
     * @param dataSource       数据列表，泛型
     * @param layoutRes        指定加载的资源 id
     * @param bindViewListener 数据适配器
     */
    public SimpleRecyclerLayoutAdapter(@NonNull T dataSource, @LayoutRes int layoutRes, @NonNull OnBindViewListener<T> bindViewListener) {
        this.objects = dataSource;
        this.layoutRes = layoutRes;
        this.bindViewListener = bindViewListener;
    }

    public SimpleRecyclerLayoutAdapter(@LayoutRes int layoutRes, @NonNull OnBindViewListener<T> bindViewListener) {
        this.layoutRes = layoutRes;
        this.bindViewListener = bindViewListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // viewType is ignored because all rows share layoutRes.
        return new RecyclerViewHolder(inflater.inflate(layoutRes, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Skipping a null listener leaves the inflated layout as is.
        if (bindViewListener != null) {
            bindViewListener.onBindView(holder, objects, position);
        }
    }

    @Override
    public int getItemCount() {
        // T is cast to List to count rows; null data counts as zero, as with the constructor that
        // takes no data.
        return objects == null ? 0 : ((List) objects).size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, matching the single layout.
        return super.getItemViewType(position);
    }

    public T getData() {
        return objects;
    }

    public void setData(T data) {
        this.objects = data;
        notifyDataSetChanged();
    }

    /**
     * The first call adopts the given list by reference; later calls cast it to ArrayList and
     * append, then the whole set is refreshed. A null argument changes nothing but still
     * refreshes.
     */
    public void addRows(T tlist) {
        if (tlist != null) {
            if (objects == null) objects = tlist;
            else ((List) objects).addAll((ArrayList) tlist);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the full data object and the position, and must pick out the row itself.
     */
    public interface OnBindViewListener<T> {
        void onBindView(RecyclerViewHolder viewHolder, T data, int position);
    }
}
