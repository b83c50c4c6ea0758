/*
 * Base for ordinary screens. onCreate registers the screen with AppManager and builds the loading
 * dialog before the parent onCreate runs, and onDestroy hides the dialog and unregisters.
 * setContentView binds annotated views right after setting the layout, so subclasses can use them
 * once it returns. Showing and hiding the loader are guarded, so repeated calls do nothing.
 */
package cn.minovio.hll.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cc.cybevel.lib.base.LibBaseActivity;

import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.widget.dialog.LoadingDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 普通界面的基类：setContentView 后绑定 @Bind 控件，登记到 AppManager 的界面栈，
 * 提供 context、加载框、图片选项和布局里 android:onClick="finish" 的返回
 */
public class BaseActivity extends LibBaseActivity {

    protected Context context;
    protected LoadingDialog loadingDialog;
    /**
     * 子类显示图片用的 ImageLoader 选项，未设置时为 null（用 ImageLoader 的默认选项）
     */
    protected DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is registered and context and the dialog are set before super.onCreate, so
        // they already exist for any code the parent onCreate runs.
        AppManager.getAppManager().addActivity(this);
        context = this;
        // 加载样式
        loadingDialog = new LoadingDialog(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置布局并用 ButterKnife 绑定本界面的 @Bind 控件
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow the layout, because before it there are no views to find.
        ButterKnife.bind(this);
    }

    /**
     * 只设置布局，不绑定（@Bind 控件不在这个布局里时用，由子类自己绑定）
     */
    public void setContentViewUnbind(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        if (null != loadingDialog) {
            // A dialog still showing is dismissed before the screen is destroyed, so it does not
            // stay on a window that is going away.
            hiddenLoading();
        }
        AppManager.getAppManager().removeActivityFromStack(this);
        super.onDestroy();
    }

    /*** 显示加载中*/
    @Override
    public void showLoading() {
        // The dialog is skipped if it is already up or if the screen is closing. One hide
        // therefore closes it, however many shows came before.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /*** 隐藏加载中*/
    @Override
    public void hiddenLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 标题栏返回按钮（布局中 android:onClick="finish"）
     */
    public void finish(View view) {
        // The view argument is unused; the method exists so a layout's onClick can find it by its
        // (View) signature.
        finish();
    }
}
