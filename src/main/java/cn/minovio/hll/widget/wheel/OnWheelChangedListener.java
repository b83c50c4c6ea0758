/*
 * Listener told the WheelView plus its old and new values.
 */
package cn.minovio.hll.widget.wheel;

public interface OnWheelChangedListener {
	/**
	 * 在滑轮价值得到改变
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
