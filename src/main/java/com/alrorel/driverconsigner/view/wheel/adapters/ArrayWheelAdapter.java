/*
 * Adapts an array of any element type to wheel item text: each index maps to one element's display
 * text, and the item count is the array length.
 */
package com.alrorel.driverconsigner.view.wheel.adapters;

import android.content.Context;

import com.alrorel.driverconsigner.bean.City;

/**
 * Array Wheel adapter.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	/**
	 * Constructor
	 *
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);

		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes return null instead of throwing; a City shows its name field, and
		// any other non-text element shows its toString() result.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			} else if (item instanceof City) {
				return ((City) item).name;
			} else {
				return item.toString();
			}
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

}
