/*
 * Mutable public record pairing a count and type label with two int drawable ids.
 */
package cn.minovio.hll.entity;

public class ClassType {
	public int num;
	public String type;
	public int drawableId;
	public int drawableSelectId;
}
