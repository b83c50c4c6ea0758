/*
 * Shows one-time onboarding overlays, either as a full-screen PopupWindow over an anchor view or
 * as a Dialog styled with Dialog_FS. Each overlay is keyed by a caller-supplied tag whose "shown"
 * flag lives in SharedPreferences. isFirst gates every entry point, and set only runs from a
 * dismiss listener, so a guide counts as seen only once it has actually been closed. Tapping
 * anywhere on the guide layout closes it, and initGuideDialogHandler also posts a Handler message
 * so the caller can chain the next step.
 */
package cn.minovio.hll.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import cn.minovio.hll.R;

/**
 * 描述：新手引导管理类<br>
 * <p/>
 */
public class GuideManager {

    /**
     * 验证该引导是否是第一次展示
     */
    public static boolean isFirst(Context context, String tag) {
        // A missing key reads as false, so a tag that was never stored counts as first. The
        // negation turns "already shown" into "should show".
        return !SharedPreferencesUtil.getBoolean(context, tag, false);
    }

    /**
     * 标记已经展示过
     */
    private static void set(Context context, String tag) {
        // Writes true under the same tag that isFirst reads. Dismiss listeners are its only
        // callers, so a guide that is never dismissed shows again next time.
        SharedPreferencesUtil.putBoolean(context, tag, true);
    }

    /**
     * 首页购物车引导
     *
     * @param context
     * @param v
     * @param layoutGuide
     * @param tag
     */
    public static void initHomeBuyGuide(final Context context, View v,
                                        View layoutGuide, final String tag) {
        if (isFirst(context, tag)) {
            // Fills the screen in both directions. The focusable flag passed here is replaced by
            // setFocusable(false) a few lines later.
            final PopupWindow popup = new PopupWindow(layoutGuide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setOutsideTouchable(true);
            // An empty ColorDrawable gives the popup a background without a visible colour. On
            // older platform versions a PopupWindow only handles outside touches when it has a
            // background.
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setFocusable(false);
            // v only supplies the window token, so it must already be attached to a window. The -1
            // offsets are applied relative to CENTER_HORIZONTAL.
            popup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, -1, -1);
            // Every dismissal path runs this listener: an outside touch, a tap on the guide, or an
            // explicit dismiss. That is what records the tag.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    set(context, tag);
                }
            });
            // The guide layout covers the whole popup, so any tap on it closes the guide. The
            // isShowing check skips a second dismiss.
            layoutGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 首页引导
     *
     * @param context
     * @param v
     * @param layoutGuide
     * @param tag
     */
    public static void initHomeGuide(final Context context, View v,
                                     View layoutGuide, final String tag) {
        // Follows the same show-once flow as initHomeBuyGuide. Only the tag and layout passed in
        // tell the two guides apart.
        if (isFirst(context, tag)) {
            final PopupWindow popup = new PopupWindow(layoutGuide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setFocusable(false);
            popup.showAtLocation(v, Gravity.CENTER_HORIZONTAL, -1, -1);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    set(context, tag);
                }
            });
            layoutGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 全局透明窗口引导
     *
     * @param context
     * @param layoutGuide
     * @param tag
     */
    public static void initGuideDialog(final Context context, View layoutGuide,
                                       final String tag) {
        if (isFirst(context, tag)) {
            final Dialog dialog = new Dialog(context, R.style.Dialog_FS);
            // Window features have to be requested before setContentView, so this line must stay
            // above the next one.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutGuide);
            // An outside touch cancels the dialog, which also dismisses it. The dismiss listener
            // therefore still marks the tag.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    set(context, tag);
                }
            });
            // The click listener is attached after show. That order is harmless, because taps can
            // only arrive once the dialog is on screen.
            dialog.show();
            layoutGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 全局透明窗口引导
     *
     * @param context
     * @param layoutGuide
     * @param tag
     */
    public static void initGuideDialogHandler(final Context context, View layoutGuide,
                                              final String tag, final Handler mHandler, final int what) {
        // Works like initGuideDialog, but the dismiss listener also notifies mHandler with message
        // code what. mHandler must be non-null.
        if (isFirst(context, tag)) {
            final Dialog dialog = new Dialog(context, R.style.Dialog_FS);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutGuide);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The message is sent before the tag is stored. If sending throws, the guide
                    // stays unmarked and shows again.
                    mHandler.sendEmptyMessage(what);
                    set(context, tag);
                }
            });
            dialog.show();
            layoutGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
