/*
 * Holds a buyer's profile Strings and one int flag, and makes them Parcelable so they can pass
 * between Android components. writeToParcel writes nine Strings and then one int, and the
 * protected Parcel constructor reads them back in that exact order; CREATOR hands Android that
 * constructor. Setters and getters store and return values as given, with no checks.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 买家信息
 */
public class Buyer implements Parcelable {
	private String user_id;
	private String im_id;
	private String face;
	private String nickname;
	private String mobile;
	private String certification;
	private String hulu_num;
	private String thumb_image;
	private String large_image;
	/**
	 * An int, not a boolean, so it defaults to 0 and any int value is accepted; it is parceled
	 * with writeInt, not as a byte.
	 */
	private int is_pay_password;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setIm_id(String im_id) {
		this.im_id = im_id;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public void setHulu_num(String hulu_num) {
		this.hulu_num = hulu_num;
	}

	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public void setLarge_image(String large_image) {
		this.large_image = large_image;
	}

	public void setIs_pay_password(int is_pay_password) {
		this.is_pay_password = is_pay_password;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getIm_id() {
		return im_id;
	}

	public String getFace() {
		return face;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCertification() {
		return certification;
	}

	public String getHulu_num() {
		return hulu_num;
	}

	public String getThumb_image() {
		return thumb_image;
	}

	public String getLarge_image() {
		return large_image;
	}

	public int getIs_pay_password() {
		return is_pay_password;
	}

	/**
	 * Returning 0 declares that no file descriptors or other special objects are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the parcel format; Buyer(Parcel) must read the same fields in the same
	 * sequence, so any field change goes into both methods together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.user_id);
		dest.writeString(this.im_id);
		dest.writeString(this.face);
		dest.writeString(this.nickname);
		dest.writeString(this.mobile);
		dest.writeString(this.certification);
		dest.writeString(this.hulu_num);
		dest.writeString(this.thumb_image);
		dest.writeString(this.large_image);
		// Written last as a full int, so the reading side must call readInt last, not readByte.
		dest.writeInt(this.is_pay_password);
	}

	/**
	 * Leaves all Strings null and is_pay_password 0.
	 */
	public Buyer() {
	}

	/**
	 * Reads by position only: swapping two readString calls would silently swap those two fields.
	 */
	protected Buyer(Parcel in) {
		this.user_id = in.readString();
		this.im_id = in.readString();
		this.face = in.readString();
		this.nickname = in.readString();
		this.mobile = in.readString();
		this.certification = in.readString();
		this.hulu_num = in.readString();
		this.thumb_image = in.readString();
		this.large_image = in.readString();
		this.is_pay_password = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild Buyer objects from a parcel.
	 */
	public static final Parcelable.Creator<Buyer> CREATOR = new Parcelable.Creator<Buyer>() {
		@Override
		public Buyer createFromParcel(Parcel source) {
			return new Buyer(source);
		}

		@Override
		public Buyer[] newArray(int size) {
			// Returns an array of nulls of the requested size.
			return new Buyer[size];
		}
	};
}
