package com.android.shctp.jifenmao.widget.wheel;

/**
 * Supplies wheel items by index, and getItem may return null.
 */
public interface WheelAdapter<T> {

	/**
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Returns wheel item by index.
	 * @param index the item index
	 * @return the wheel item or null
	 */
	T getItem(int index);

	/**
	 * @return maximum length of wheel item
	 */
	int getMaximumLength();
}
