/*
 * Binds SetUserSexActivity's six view fields (the two check marks, the two selectable rows, the
 * back area and the title) and clears them on unbind. Each lookup is required, so a layout that
 * lacks one of the ids, or holds a view of a different class, stops binding with an exception
 * naming that field.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class SetUserSexActivity$$ViewBinder<T extends SetUserSexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The back and title fields use the ids ll_backLayout and title_center, which ProfileActivity's
   * binder also looks up, so both layouts must contain these ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCheckMan, "field 'ivCheckMan'");
    target.ivCheckMan = finder.castView(view, R.id.ivCheckMan, "field 'ivCheckMan'");
    view = finder.findRequiredView(source, R.id.layoutMan, "field 'layoutMan'");
    target.layoutMan = finder.castView(view, R.id.layoutMan, "field 'layoutMan'");
    view = finder.findRequiredView(source, R.id.ivCheckWeMan, "field 'ivCheckWeMan'");
    target.ivCheckWeMan = finder.castView(view, R.id.ivCheckWeMan, "field 'ivCheckWeMan'");
    view = finder.findRequiredView(source, R.id.layoutWeMan, "field 'layoutWeMan'");
    target.layoutWeMan = finder.castView(view, R.id.layoutWeMan, "field 'layoutWeMan'");
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
  }

  @Override public void unbind(T target) {
    target.ivCheckMan = null;
    target.layoutMan = null;
    target.ivCheckWeMan = null;
    target.layoutWeMan = null;
    target.llBackLayout = null;
    target.titleCenter = null;
  }
}
