/*
 * Two-field holder pairing content text with an int type code.
 */
package cn.minovio.hll.entity;

/**
 * 发布类
 */
public class PublishEdit {
	public String content;
	public int type;
}
