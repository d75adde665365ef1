/*
 * Base for RecyclerView adapters that keep their rows in a List and expose add, insert, replace
 * and remove helpers. Subclasses still supply view holders and binding. None of the mutators
 * notify the RecyclerView, so callers must call a notify method after changing the data.
 */
package com.talvalix.helper.ui.conmom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

	protected Context context;
	protected List<T> data = new ArrayList<T>();
	protected LayoutInflater inflater;

	/**
	 * A null list is replaced by an empty ArrayList, so data is never null; a non-null list is
	 * kept by reference, so outside changes show through.
	 */
	public BaseAdapter(Context mContext, List<T> data) {
		this.context = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		if (this.data == null) {
			this.data = new ArrayList<T>();
		}
	}

	public BaseAdapter(Context mContext) {
		this(mContext, null);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while rows keep their order.
		return position;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = (data == null) ? new ArrayList<T>() : data;
	}

	public T getItem(int position) {
		// Returns null on an empty list; on a non-empty list an out-of-range position still throws
		// from List.get.
		return (data != null && data.size() != 0) ? data.get(position) : null;
	}

	public void addRow(T t) {
		data.add(t);
	}

	public void addRows(Collection<T> tlist) {
		if (tlist != null) {
			data.addAll(tlist);
		}
	}

	public void addRows(int index, Collection<T> tlist) {
		// The index must fall inside the current rows, so appending at the end is refused: with 3
		// rows, index 3 is silently ignored and addRows(Collection) must be used instead.
		if (tlist != null && index >= 0 && index < data.size()) {
			data.addAll(index, tlist);
		}
	}

	public void setRow(T t, int location) {
		data.set(location, t);
	}

	public void addFirstRow(T t) {
		data.add(0, t);
	}

	public void insertRow(T t, int location) {
		data.add(location, t);
	}

	public void clear() {
		data.clear();
	}

	public void remove(T t) {
		data.remove(t);
	}

	public void remove(int location) {
		data.remove(location);
	}

	@Override
	public void setHasStableIds(boolean hasStableIds) {
		super.setHasStableIds(hasStableIds);
	}
}
