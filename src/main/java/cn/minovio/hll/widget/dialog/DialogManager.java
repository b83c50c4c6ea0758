/*
 * Builds and shows short-lived prompt dialogs from one shared DialogManager instance that holds no
 * other state. Most methods create a new BoundPhoneDialog on each call, set its title, buttons and
 * listeners, and show it. The two showDialogByLayoutView overloads do the same with a
 * PublishGourdDiscountDialog and content supplied by the caller. getMessageDialog is the
 * exception: it returns its dialog unshown for the caller to configure.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.BoundPhoneDialog;

public class DialogManager {

	private static DialogManager dialogManager;

	private DialogManager() {
	}

	/**
	 * Creates the instance lazily, checking again inside the class lock so that two threads racing
	 * on first use still create only one.
	 */
	public static DialogManager getInstence() {
		if (dialogManager == null) {
			synchronized (DialogManager.class) {
				if (dialogManager == null) {
					dialogManager = new DialogManager();
				}
			}
		}
		return dialogManager;
	}

	/**
	 * The returned dialog closes when the user touches outside it; the caller still has to fill it
	 * in and show it.
	 */
	public MessageDialog getMessageDialog(Context mContext) {

		MessageDialog msgDialog = new MessageDialog(mContext);
		msgDialog.getWindow();
		msgDialog.setCanceledOnTouchOutside(true);
		return msgDialog;

	}
	


	/**
	 * 确认后关闭当前页面
	 * @param mContext
	 * @param titile
	 * @param sureBtn
	 * @param clanceBtn
	 */
	public void backDialog(final Context mContext, String titile, String sureBtn, String clanceBtn){
		// Confirm closes the dialog and then finishes the context, which must be an Activity or
		// the cast throws. Cancel only closes the dialog.
		BoundPhoneDialog dialog = new BoundPhoneDialog(mContext);
		dialog.setTitle(titile);
		dialog.getMessage().setVisibility(View.GONE);
		dialog.setYesButton(sureBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				((Activity)mContext).finish();
			}
		});
		dialog.setNoButton(clanceBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 单按钮提示框
	 * @param mContext
	 * @param titile
	 * @param clanceBtn
	 * @param btnIndex
	 */
	public void successOneBtnDialog(final Context mContext, String titile, String clanceBtn,int btnIndex){
		// Only the cancel button gets a listener here; which buttons appear is left to showBtn
		// with the caller's btnIndex.
		BoundPhoneDialog dialog = new BoundPhoneDialog(mContext);
		dialog.setTitle(titile);
		dialog.showBtn(btnIndex);
		dialog.getMessage().setVisibility(View.GONE);
		
		dialog.setNoButton(clanceBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 商品更新提醒
	 * @param mContext
	 * @param titile
	 * @param sureBtn
	 * @param clanceBtn
	 * @param listener
	 */
	public void updateGoodsDialog(final Context mContext, String titile, String sureBtn, String clanceBtn,DialogInterface.OnClickListener listener){
		// What the confirm button does depends entirely on the caller's listener; cancel only
		// dismisses the dialog.
		BoundPhoneDialog dialog = new BoundPhoneDialog(mContext);
		dialog.setTitle(titile);
		dialog.getMessage().setVisibility(View.GONE);
		dialog.setYesButton(sureBtn, listener);
		dialog.setNoButton(clanceBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 绑定手机提示框，只有确认按钮
	 * @param mContext
	 * @param titile
	 * @param msg
	 * @param sureBtn
	 * @param lis
	 */
	public void boundPhoneDialog(final Context mContext, String titile,String msg, String sureBtn,DialogInterface.OnClickListener lis){
		// Unlike the other prompts, this one keeps the message line visible and grays the title.
		// The cancel button is hidden, so the confirm button is the only button shown.
		BoundPhoneDialog dialog = new BoundPhoneDialog(mContext);
		dialog.setTitle(titile);
		dialog.getTitle().setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_9));
		dialog.setMessage(msg);
		dialog.setYesButton(sureBtn, lis);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.getYes().getLayoutParams();
		// Margins and width are set in raw pixels, not dp, so the button's size on screen varies
		// with screen density.
		layoutParams.setMargins(40, 20, 40, 20);
		layoutParams.width = 70;
		dialog.getYes().setLayoutParams(layoutParams);
		dialog.getYes().setBackgroundResource(R.drawable.btn_red_select);
		dialog.getYes().setTextColor(mContext.getResources().getColor(R.color.white));
		dialog.getNo().setVisibility(View.GONE);
		dialog.show();
	}



	/**
	 * 以自定义视图显示提示框
	 * @param mContext
	 * @param contentView
	 */
	public void showDialogByLayoutView(Context mContext, View contentView){
		// The view is used as given and no close control is wired here, so touching outside is the
		// only dismissal path this method sets up.
		final PublishGourdDiscountDialog discountDialog = new PublishGourdDiscountDialog(mContext);
		discountDialog.setContentView(contentView);
		discountDialog.setCanceledOnTouchOutside(true);
		discountDialog.show();
	}
	/**
	 * 以布局资源ID显示提示框，点击layoutDissmis关闭
	 * @param mContext
	 * @param layoutResource
     */
	public void showDialogByLayoutView(Context mContext, int layoutResource){
		final PublishGourdDiscountDialog discountDialog = new PublishGourdDiscountDialog(mContext);
		discountDialog.setContentView(layoutResource);
		// The layout must contain a view with id layoutDissmis; otherwise findViewById returns
		// null and this call throws.
		discountDialog.findViewById(R.id.layoutDissmis).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				discountDialog.dismiss();
			}
		});
		discountDialog.setCanceledOnTouchOutside(true);
		discountDialog.show();
	}


}
