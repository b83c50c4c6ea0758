/*
 * Holds a chat user's profile as plain fields: identity, images, brief text, counters, balance
 * values and status flags. Every value except is_pay_password and is_follow is a String, including
 * the counters and cash amounts, so callers parse them before doing math. The accessors are not in
 * field order and apply no checks or conversion, so null and any text are stored as given. The
 * class is not Parcelable; it is reached through ChatUserInfo, which ChatUserResult carries as
 * RESPONSE_INFO.
 */
package cn.minovio.hll.entity;

public class ChatUser {
	/**
	 * The id is a String, so comparisons must use equals, not ==.
	 */
	private String user_id;
	private String nickname;
	private String hulu_num;
	private String sex;
	private String im_id;
	private String face;
	private String longbackground;
	private String brief;
	private String add_time;
	private String bind_to_uid;
	private String pms_num;
	private String talk_status;
	private String thumb_image;
	private String aide_num;
	private String content_display;
	/**
	 * Counters such as hit_num, prestige_num, honesty_num, pms_num and aide_num are Strings; an
	 * unset one is null, not 0.
	 */
	private String hit_num;
	private String large_image;
	private String prestige_num;
	private String mobile;
	/**
	 * One of only two int fields; when unset it reads as 0 rather than null.
	 */
	private int is_pay_password;
	/**
	 * Frozen_cash and cash are Strings; nothing here parses, rounds or checks that they are
	 * numeric.
	 */
	private String frozen_cash;
	private String extreme_image;
	private String cash;
	private String honesty_num;
	/**
	 * Int field that defaults to 0 when no value has been set.
	 */
	private int is_follow;

	/**
	 * Longbackground has its own pair here, ahead of the rest, so find accessors by name rather
	 * than by field order.
	 */
	public String getLongbackground() {
		return longbackground;
	}

	public void setLongbackground(String longbackground) {
		this.longbackground = longbackground;
	}

	public void setPms_num(String pms_num) {
		this.pms_num = pms_num;
	}

	public String getPms_num() {
		return pms_num;
	}

	public void setAide_num(String aide_num) {
		this.aide_num = aide_num;
	}

	public String getAide_num() {
		return aide_num;
	}

	public void setContent_display(String content_display) {
		this.content_display = content_display;
	}

	public String getContent_display() {
		return content_display;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setHit_num(String hit_num) {
		this.hit_num = hit_num;
	}

	public String getHit_num() {
		return hit_num;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setHulu_num(String hulu_num) {
		this.hulu_num = hulu_num;
	}

	public String getHulu_num() {
		return hulu_num;
	}

	public void setIm_id(String im_id) {
		this.im_id = im_id;
	}

	public String getIm_id() {
		return im_id;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getBrief() {
		return brief;
	}

	public void setBind_to_uid(String bind_to_uid) {
		this.bind_to_uid = bind_to_uid;
	}

	public String getBind_to_uid() {
		return bind_to_uid;
	}

	public void setHonesty_num(String honesty_num) {
		this.honesty_num = honesty_num;
	}

	public String getHonesty_num() {
		return honesty_num;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getCash() {
		return cash;
	}

	public void setLarge_image(String large_image) {
		this.large_image = large_image;
	}

	public String getLarge_image() {
		return large_image;
	}

	public void setPrestige_num(String prestige_num) {
		this.prestige_num = prestige_num;
	}

	public String getPrestige_num() {
		return prestige_num;
	}

	/**
	 * Takes any int; nothing limits it to 0 or 1.
	 */
	public void setIs_pay_password(int is_pay_password) {
		this.is_pay_password = is_pay_password;
	}

	public int getIs_pay_password() {
		return is_pay_password;
	}

	public void setExtreme_image(String extreme_image) {
		this.extreme_image = extreme_image;
	}

	public String getExtreme_image() {
		return extreme_image;
	}

	/**
	 * Like is_pay_password, any int is stored as given.
	 */
	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setTalk_status(String talk_status) {
		this.talk_status = talk_status;
	}

	public String getTalk_status() {
		return talk_status;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public String getThumb_image() {
		return thumb_image;
	}

	public void setFrozen_cash(String frozen_cash) {
		this.frozen_cash = frozen_cash;
	}

	public String getFrozen_cash() {
		return frozen_cash;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getFace() {
		return face;
	}

}
