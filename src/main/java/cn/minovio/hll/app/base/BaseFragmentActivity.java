/*
 * Base for screens that host fragments, with the same life cycle as the ordinary base screen. It
 * registers with AppManager and creates the loading dialog before the parent onCreate, binds
 * annotated views after each setContentView, and on destroy hides the dialog before unregistering.
 */
package cn.minovio.hll.app.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import cc.cybevel.lib.base.LibBaseFragmentActivity;

import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.widget.dialog.LoadingDialog;

/**
 * 带 Fragment 的界面的基类：setContentView 后绑定 @Bind 控件，登记到 AppManager 的界面栈并提供加载框，
 * BaseFragment 的 showLoading / hiddenLoading 经 LibBaseFragment 转到这里
 */
public class BaseFragmentActivity extends LibBaseFragmentActivity {

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the stack entry and the dialog exist for any code the
        // parent onCreate runs.
        AppManager.getAppManager().addActivity(this);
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
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (null != loadingDialog) {
            // The dialog is hidden before unregistering and the parent onDestroy, so it does not
            // stay on a destroyed window.
            hiddenLoading();
        }
        AppManager.getAppManager().removeActivityFromStack(this);
        super.onDestroy();
    }

    /*** 显示加载中*/
    @Override
    public void showLoading() {
        // The dialog is skipped when it is already showing, so nested loading calls show a single
        // dialog and one hide closes it.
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
}
