/*
 * Collects dialog settings through chained setters and turns them into one of two Android Dialog
 * instances on request. createItemDialog builds a bottom-anchored menu with one tappable row per
 * entry in items and reports the chosen index to the DialogInterface listener. createAlertDialog
 * builds an alert with an optional icon, title and message, plus a row or column of buttons that
 * report their index to IOSButtonListener. Setters only store values: the create methods read most
 * fields while building the views, and the click handlers read itemListener and buttonListener at
 * the moment a click happens.
 */
package cc.cybevel.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.R;
import cc.cybevel.lib.util.DisplayUtil;

public class IOSDialog {
	private Context context;
	private String[] items;
	private String[] buttons;
	private String title;
	/**
	 * Drawable resource for the alert icon; 0, the default, hides the icon.
	 */
	private int iconRes;
	/**
	 * Shows the divider under the alert title, but only when a non-empty title is also set.
	 */
	private boolean titleLine;
	private String message;
	/**
	 * Receives the dialog and the tapped row index from createItemDialog, after the dialog has
	 * been dismissed.
	 */
	private DialogInterface.OnClickListener itemListener;
	/**
	 * Receives the tapped button index from createAlertDialog; that tap does not dismiss the
	 * dialog.
	 */
	private IOSButtonListener buttonListener;

	public IOSDialog(Context context) {
		this.context = context;

	}

	public IOSDialog setItems(String[] items) {
		this.items = items;
		return this;
	}

	public IOSDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public IOSDialog setIconRes(int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public IOSDialog setTitleLine(boolean titleLine) {
		this.titleLine = titleLine;
		return this;
	}

	public IOSDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public IOSDialog setOnItemClickListener(DialogInterface.OnClickListener itemListener) {
		this.itemListener = itemListener;
		return this;
	}

	/**
	 * Labels and listener are set together; the array order fixes both each button's position and
	 * the index passed to the listener.
	 */
	public IOSDialog setButtons(String[] buttons, IOSButtonListener buttonListener) {
		this.buttons = buttons;
		this.buttonListener = buttonListener;
		return this;
	}

	/**
	 * items must be non-null before this call, since its length drives the row loop; the title and
	 * its divider are hidden when the title is null or empty.
	 */
	public Dialog createItemDialog() {
		final Dialog dialog = new Dialog(context, R.style.MenuDialogStyle);
		View root = LayoutInflater.from(context).inflate(R.layout.dialog_radio, null);
		dialog.setContentView(root);

		TextView titleView = (TextView) root.findViewById(R.id.title);
		View dividerView = root.findViewById(R.id.title_divider);
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		LinearLayout parent = (LinearLayout) root.findViewById(R.id.dialogLayout);
		// Clears whatever the inflated layout placed in the container, so only the generated rows
		// and dividers remain.
		parent.removeAllViews();
		for (int i = 0; i < items.length; i++) {

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params1.rightMargin = 1;
			TextView tv = new TextView(context);
			tv.setLayoutParams(params1);
			tv.setTextSize(18);
			tv.setText(items[i]);
			tv.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));
			int pad = context.getResources().getDimensionPixelSize(R.dimen.padding10);
			tv.setPadding(pad, pad, pad, pad);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);
			// The background is chosen by row position: three items with no title get top2,
			// center, bottom2; with a title the first row uses center because the title sits above
			// it; a single item is also the last row, so it gets the bottom selector whatever the
			// title.
			if (i != items.length - 1) {
				if (TextUtils.isEmpty(title) && i == 0) {
					tv.setBackgroundResource(R.drawable.menudialog_top2_selector);
				} else {
					tv.setBackgroundResource(R.drawable.menudialog_center_selector);
				}
			} else {
				if (items.length == 1) {
					tv.setBackgroundResource(R.drawable.menudialog_bottom_selector);
				} else {
					tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
				}
			}

			// Copies the loop index into a final local so each anonymous listener keeps its own
			// row number.
			final int which = i;
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses before notifying, so the listener sees an already closed dialog.
					dialog.dismiss();
					if (itemListener != null) {
						itemListener.onClick(dialog, which);
					}
				}
			});

			parent.addView(tv);
			// A 1-pixel divider goes between rows only, never after the last one.
			if (i != items.length - 1) {
				TextView divider = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1);
				divider.setLayoutParams(params);
				divider.setBackgroundResource(android.R.color.darker_gray);
				parent.addView(divider);
			}
		}

		// The ok view only closes the dialog; it does not call itemListener.
		root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		// Sets the attributes' width to the full screen width and anchors the window to the bottom
		// edge.
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = DisplayUtil.getScreenWidth(context);
		mWindow.setGravity(Gravity.BOTTOM);
		return dialog;
	}

	public Dialog createAlertDialog() {
		final Dialog dialog = new Dialog(context, R.style.alertView);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.alertview, null);

		TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		View titleLineView = view.findViewById(R.id.title_line);
		TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);
		ImageView icon = (ImageView) view.findViewById(R.id.titileicon);

		// A zero resource id means no icon.
		if (iconRes != 0) {
			icon.setBackgroundResource(iconRes);
		} else {
			icon.setVisibility(View.GONE);
		}

		// 标题
		if (title != null && !title.equalsIgnoreCase("")) {
			titleTextView.setText(title);
			// The title divider appears only when there is a non-empty title and titleLine is
			// true; without a title both are hidden.
			if (titleLine) {
				titleLineView.setVisibility(View.VISIBLE);
			} else {
				titleLineView.setVisibility(View.GONE);
			}
		} else {
			titleTextView.setVisibility(View.GONE);
			titleLineView.setVisibility(View.GONE);
		}

		// 内容
		if (message != null && !message.equalsIgnoreCase("")) {
			messageTextView.setText(message);
		} else
			messageTextView.setVisibility(View.GONE);

		// 按钮
		Button pButton = new Button(context);
		pButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(context, 44), 1));
		pButton.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));
		final LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
		// One button stacks vertically, two share a horizontal row, and more than two stack
		// vertically; with a null or empty array the layout keeps its inflated orientation and no
		// buttons are added.
		if (buttons != null && buttons.length == 1) {
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
		} else if (buttons != null && buttons.length == 2) {
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		} else if (buttons != null && buttons.length > 2) {
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
		}
		if (buttons != null && buttons.length > 0) {
			for (int i = 0; i < buttons.length; i++) {
				final int index = i;
				Button otherButton = new Button(context);

				// Each button is 44dp tall with weight 1, so in a horizontal row two buttons split
				// the width evenly.
				otherButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						DisplayUtil.dip2px(context, 44), 1));
				otherButton.setText(buttons[i]);
				otherButton.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));
				// Horizontal rows use left, middle and right shapes by position, so two buttons
				// get left then right; vertical columns use the middle shape for every button
				// except the last, which gets the bottom shape.
				if (buttonLayout.getOrientation() == LinearLayout.HORIZONTAL) {
					if (1 == buttons.length) {
						otherButton.setBackgroundResource(R.drawable.alert_bottom_button);
					} else if (i == 0) {
						otherButton.setBackgroundResource(R.drawable.alert_left_button);
					} else if (i < buttons.length - 1) {
						otherButton.setBackgroundResource(R.drawable.alert_middle_button);
					} else {
						otherButton.setBackgroundResource(R.drawable.alert_right_button);
					}
				} else {
					if (i < buttons.length - 1) {
						otherButton.setBackgroundResource(R.drawable.alert_middle_button);
					} else {
						otherButton.setBackgroundResource(R.drawable.alert_bottom_button);
					}
				}
				otherButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (buttonListener != null) {
							buttonListener.onClick(index);
						}

					}
				});
				buttonLayout.addView(otherButton);
			}
		}
		// Keeps the content at least 250dp wide even when all the texts are short.
		int viewWidth = DisplayUtil.dip2px(context, 250);
		view.setMinimumWidth(viewWidth);
		dialog.setContentView(view);
		return dialog;
	}

	public interface IOSButtonListener {
		/**
		 * This method will be invoked when a button in the dialog is clicked.
		 * 
		 * @param which
		 *            the button been clicked
		 */
		public void onClick(int which);
	}
}
