/*
 * Holds three withdrawal amounts as plain getter/setter properties with no logic of its own.
 */
package cn.minovio.hll.entity;

public class WithdrawLimitModel {
	
	/**
	 * Boxed Double fields are null until set, so unboxing a getter result into a double throws
	 * NullPointerException when the value is absent.
	 */
	private Double withdraw_extra;			/** 额外提现的申请记录 */
	private Double withdraw_max;  			/**一次最多提现金额*/
	private Double withdraw_today;  		/**今天已提现金额*/


	public Double getWithdraw_extra() {
		return withdraw_extra;
	}

	public void setWithdraw_extra(Double withdraw_extra) {
		this.withdraw_extra = withdraw_extra;
	}

	public Double getWithdraw_max() {
		return withdraw_max;
	}

	public void setWithdraw_max(Double withdraw_max) {
		this.withdraw_max = withdraw_max;
	}

	public Double getWithdraw_today() {
		return withdraw_today;
	}

	public void setWithdraw_today(Double withdraw_today) {
		this.withdraw_today = withdraw_today;
	}
}
