/*
 * Base for ListView-style adapters that inflate one layout for every row and leave filling it to
 * subclasses. getView reuses the recycled view when given one, otherwise inflates viewResourceId,
 * then passes position, view and row to fillInView. The row helpers edit the backing list only;
 * callers must call notifyDataSetChanged afterwards.
 */
package com.talvalix.helper.ui.conmom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基础适配器
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
	
	private Context context;
	private List<T> data;
	private LayoutInflater mInflater;
	private int viewResourceId;

	public BaseListAdapter(Context context, int viewResourceId) {
		// Starts with an empty ArrayList so the row helpers can add to it at once.
		this(context, viewResourceId, new ArrayList<T>());
	}
	
	public BaseListAdapter(Context context, int viewResourceId, List<T> data) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewResourceId = viewResourceId;
		// Kept by reference, so the adapter and the caller share one list.
		this.data=data;
	}

	public Context getContext() {
		return context;
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@SuppressWarnings("unchecked")
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;

		// A null convertView means nothing is available to recycle; otherwise the old row view is
		// reused and fillInView must reset every field it sets.
		if (convertView == null) {

			// Passing false attaches the view to the list only when the ListView adds it, while
			// still using the parent's layout params.
			v = mInflater.inflate(viewResourceId, parent, false);

		} else {

			v = convertView;

		}
		
		T row = getItem(position);
		
		fillInView(position, v, row);

		return v;

	}

	
	public void addRow(T t) {
		data.add(t);
	}

	
	public void addRows(Collection<T> tlist) {
		data.addAll(tlist);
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
	
	/**
	 * Inserts the whole collection ahead of the current rows, keeping its own order.
	 */
	public void addFirstRows(Collection<T> tlist) {
		data.addAll(0, tlist);
	}
	
	/**
	 * Silently does nothing for a null item, null list, null or negative position, or a position
	 * past the end, such as position 5 with 5 rows; it replaces the row but does not refresh the
	 * view.
	 */
	public void notifySingleDataChanged(Integer position, T listItemDTO){
		if(listItemDTO==null || data == null){
			return ;
		}
		
		if(position==null ||position <0 || data.size() <= position){
			return ;
		}
		
		data.set(position,listItemDTO);
	}

	/**
	 * Called for every row from getView; convertView here is the reused or freshly inflated row
	 * view.
	 */
	protected abstract void fillInView(int position, View convertView, T elementao);

}
