package com.alrorel.driverconsigner.view.wheel;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
	/**
	 * 获取item的数量
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 根据索引获取item的值
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * 获取长度
	 * 
	 * @return the maximum length of item texts or -1 if no restriction
	 */
	public int getMaximumLength();
}
