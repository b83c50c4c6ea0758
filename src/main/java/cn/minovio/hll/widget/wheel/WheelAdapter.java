package cn.minovio.hll.widget.wheel;

/**
 * 滚轮适配
 */
public interface WheelAdapter {
	
	/**
	 * 得到多少输入项
	 * @return 项的数量
	 */
	int getItemsCount();
	
	/**
	 * 获取一个指定数量的字符串
	 * @param index 项目索引
	 * @return 的内容
	 */
	String getItem(int index);
	
	/**
	 * 得到项的最大长度
	 * @return 最大长度
	 */
	int getMaximumLength();
}
