/*
 * Connects ChatActivity's four title-bar fields to views found by id and releases them again. bind
 * looks up each id in the source, failing with the quoted field description if a view is absent,
 * then casts it to the field's declared type; unbind nulls the same four fields so the activity no
 * longer holds the views.
 */
package com.hyphenate.easeui.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_right_round_image, "field 'titleRightImage'");
    target.titleRightImage = finder.castView(view, R.id.title_right_round_image, "field 'titleRightImage'");
    view = finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
    target.titleBg = finder.castView(view, R.id.title_bg, "field 'titleBg'");
    view = finder.findRequiredView(source, R.id.title_left_image, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.title_left_image, "field 'titleLeftImage'");
  }

  /**
   * Must clear exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.titleCenter = null;
    target.titleRightImage = null;
    target.titleBg = null;
    target.titleLeftImage = null;
  }
}
