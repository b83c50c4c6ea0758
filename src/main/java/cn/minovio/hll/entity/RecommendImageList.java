/*
 * Holds one image entry as plain strings: three image variants, a pic_url, and width and height,
 * each with a bare getter and setter that do no checks.
 */
package cn.minovio.hll.entity;

public class RecommendImageList {
	private String thumb_image;
	private String large_image;
	private String extreme_image;
	private String pic_url;
	/**
	 * Width and height are strings, so callers must parse them before any arithmetic; an unset
	 * value stays null.
	 */
	private String width;
	private String height;

	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public String getThumb_image() {
		return this.thumb_image;
	}

	public void setLarge_image(String large_image) {
		this.large_image = large_image;
	}

	public String getLarge_image() {
		return this.large_image;
	}

	public void setExtreme_image(String extreme_image) {
		this.extreme_image = extreme_image;
	}

	public String getExtreme_image() {
		return this.extreme_image;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getPic_url() {
		return this.pic_url;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidth() {
		return this.width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHeight() {
		return this.height;
	}

}
