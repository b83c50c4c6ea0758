/*
 * Binds the product-management screen's views to its fields. bind looks up each required view by
 * id in source and assigns it to target, casting where the field has a narrower widget type;
 * unbind sets all twelve of those fields back to null. ButterKnife.bind in the activity runs bind,
 * so the fields hold views only after that call.
 */
package cn.minovio.hll.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ProductManageActivity$$ViewBinder<T extends ProductManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is absent from source, so
   * the layout must contain all twelve ids. add, edit, delete, ok, manageUp and manageQa are plain
   * View fields and take the view without a cast; the others are cast to their declared widget
   * types.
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
    view = finder.findRequiredView(source, R.id.manage_add, "field 'add'");
    target.add = view;
    view = finder.findRequiredView(source, R.id.manage_edit, "field 'edit'");
    target.edit = view;
    view = finder.findRequiredView(source, R.id.manage_delete, "field 'delete'");
    target.delete = view;
    view = finder.findRequiredView(source, R.id.manage_remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.manage_remove, "field 'remove'");
    view = finder.findRequiredView(source, R.id.manage_ok, "field 'ok'");
    target.ok = view;
    view = finder.findRequiredView(source, R.id.manage_up, "field 'manageUp'");
    target.manageUp = view;
    view = finder.findRequiredView(source, R.id.manage_qa, "field 'manageQa'");
    target.manageQa = view;
  }

  /**
   * Drops every view reference held by the target, so any field read after unbinding yields null.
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
    target.manageUp = null;
    target.manageQa = null;
  }
}
