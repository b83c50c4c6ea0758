/*
 * Binds the views of a ShareManageActivity layout to its fields and clears them again. bind looks
 * up each id in source through the finder, casts it to the field's declared type where needed, and
 * assigns it. unbind sets the same eleven fields back to null, so bind must run before any of them
 * is used.
 */
package cn.minovio.hll.activity.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ShareManageActivity$$ViewBinder<T extends ShareManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's findRequiredView throws, naming the quoted field, when
   * the id is absent, so a layout missing any of these ids stops binding instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.show, "field 'show'");
    target.show = finder.castView(view, R.id.show, "field 'show'");
    view = finder.findRequiredView(source, R.id.lib, "field 'lib'");
    target.lib = finder.castView(view, R.id.lib, "field 'lib'");
    view = finder.findRequiredView(source, R.id.deal, "field 'deal'");
    target.deal = finder.castView(view, R.id.deal, "field 'deal'");
    // The six manage_* views go into plain View fields, so these assignments need no cast.
    view = finder.findRequiredView(source, R.id.manage_add, "field 'add'");
    target.add = view;
    view = finder.findRequiredView(source, R.id.manage_edit, "field 'edit'");
    target.edit = view;
    view = finder.findRequiredView(source, R.id.manage_delete, "field 'delete'");
    target.delete = view;
    view = finder.findRequiredView(source, R.id.manage_remove, "field 'remove'");
    target.remove = view;
    view = finder.findRequiredView(source, R.id.manage_ok, "field 'ok'");
    target.ok = view;
    view = finder.findRequiredView(source, R.id.manage_qa, "field 'manageQa'");
    target.manageQa = view;
  }

  /**
   * Nulling every field drops the activity's references to its views; any later access sees null.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.pager = null;
    target.show = null;
    target.lib = null;
    target.deal = null;
    target.add = null;
    target.edit = null;
    target.delete = null;
    target.remove = null;
    target.ok = null;
    target.manageQa = null;
  }
}
