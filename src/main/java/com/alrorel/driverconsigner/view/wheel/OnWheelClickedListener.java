package com.alrorel.driverconsigner.view.wheel;

/**
 * 滚轮item被点击时的监听回调
 */
public interface OnWheelClickedListener {
	/**
	 * 回调方法
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
