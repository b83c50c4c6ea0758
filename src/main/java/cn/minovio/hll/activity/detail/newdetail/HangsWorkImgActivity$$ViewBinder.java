/*
 * Binds the three views of HangsWorkImgActivity to its @Bind fields by id and nulls them in
 * unbind; ButterKnife.bind(this) in that activity's onCreate runs the bind step. findRequiredView
 * throws when an id is missing, naming the field in its message.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class HangsWorkImgActivity$$ViewBinder<T extends HangsWorkImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHangsImg, "field 'ivHangsImg'");
    target.ivHangsImg = finder.castView(view, R.id.ivHangsImg, "field 'ivHangsImg'");
    view = finder.findRequiredView(source, R.id.layoutImg, "field 'layoutImg'");
    target.layoutImg = finder.castView(view, R.id.layoutImg, "field 'layoutImg'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layoutRoot, "field 'layoutRoot'");
  }

  @Override public void unbind(T target) {
    target.ivHangsImg = null;
    target.layoutImg = null;
    target.layoutRoot = null;
  }
}
