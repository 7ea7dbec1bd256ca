package com.alrorel.driverconsigner.view.wheel;

/**
 * 滚轮滚动时，状态的监听回调
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
