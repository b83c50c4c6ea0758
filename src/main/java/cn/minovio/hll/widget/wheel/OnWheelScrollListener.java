package cn.minovio.hll.widget.wheel;

/**
 * 滚动的监听器接口
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始后自
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
