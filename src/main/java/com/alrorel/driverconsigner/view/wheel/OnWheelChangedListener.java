package com.alrorel.driverconsigner.view.wheel;

/**
 * 滚轮滚动的时候，获取对应滚轮的item位置
 */
public interface OnWheelChangedListener {
	/**
	 * 回调方法
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
