/*
 * Shows a bottom-anchored, screen-wide menu: a scrollable rounded card of options and, below it, a
 * separate rounded cancel card. builder() creates the dialog and its views. It must run before
 * setCancelable, setCanceledOnTouchOutside or show, because all three use the dialog it creates.
 * addSheetItem only records items in a list. show() turns that list into rows each time it runs
 * and then displays the dialog. Tapping an option dismisses the dialog before its listener
 * receives the option's index.
 */
package cn.minovio.hll.widget.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.minovio.hll.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：一组选项加一个"取消"，点选项先关闭菜单再回调。
 * Usage: new ActionSheetDialog(context).builder().addSheetItem(...)....show().
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    /**
     * Items are kept in the order added; an item's position in this list is the index passed to
     * its click listener.
     */
    private List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建对话框（选项在 show 时加入）
     */
    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        root.setPadding(margin, margin, margin, margin);

        // The options sit in a ScrollView so that a long list can scroll inside the sheet.
        ScrollView scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(roundBackground());
        scrollView.addView(contentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = itemView("取消", Color.parseColor("#333333"));
        cancel.setBackground(roundBackground());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        // The cancel card is separated from the options card by the same 8dp margin used around
        // the whole sheet.
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context, R.style.MenuDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full screen width in pixels and sits at the bottom edge with no
        // offset.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param color    文字颜色
     * @param listener 点击回调，which 为该项的序号（从0开始）
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clearing first means a second show() rebuilds the rows instead of adding them twice;
        // items added after a show appear on the next one.
        contentLayout.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItems.get(i);
            // A one-pixel divider goes between rows and never before the first, so n items give
            // n-1 dividers.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E0E0E0"));
                contentLayout.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = itemView(sheetItem.name, sheetItem.color.color);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs; with a null listener the
                    // tap only closes the sheet.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            contentLayout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
    }

    private TextView itemView(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Returns a new drawable on each call, so the options card and the cancel card each get their
     * own.
     */
    private GradientDrawable roundBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    private int dp(float value) {
        // Converts dp to pixels rounded to the nearest integer: 50dp at density 1.33 is 66.5, and
        // adding 0.5 gives 67 after truncation.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each colour is parsed once, when the enum is first used, and option text is drawn with
         * the resulting int.
         */
        Blue("#037BFF"), Gray("#8F8F8F");

        private final int color;

        SheetItemColor(String color) {
            this.color = Color.parseColor(color);
        }
    }
}
