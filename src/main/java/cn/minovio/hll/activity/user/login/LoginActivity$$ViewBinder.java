/*
 * Copies four views of the login screen into the matching fields of a LoginActivity when
 * ButterKnife binds it. It sets those fields back to null on unbind.
 */
package cn.minovio.hll.activity.user.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class LoginActivity$$ViewBinder<T extends cn.minovio.hll.activity.user.login.LoginActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each id is looked up in source, and castView converts the view to the field's declared type.
     * findRequiredView fails with the quoted field name if the layout has no view with that id, so
     * the layout must contain all four ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.default_icon, "field 'defaultIcon'");
        target.defaultIcon = finder.castView(view, R.id.default_icon, "field 'defaultIcon'");
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.change_view, "field 'changeView'");
        target.changeView = finder.castView(view, R.id.change_view, "field 'changeView'");
        view = (View) finder.findRequiredView(source, R.id.layoutClose, "field 'layoutClose'");
        target.layoutClose = finder.castView(view, R.id.layoutClose, "field 'layoutClose'");
    }

    /**
     * Clears exactly the four fields that bind sets, so the activity no longer holds the views.
     */
    @Override
    public void unbind(T target) {
        target.defaultIcon = null;
        target.icon = null;
        target.changeView = null;
        target.layoutClose = null;
    }
}
