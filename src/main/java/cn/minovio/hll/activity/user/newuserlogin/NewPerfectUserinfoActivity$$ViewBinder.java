/*
 * Binds the five views of the profile-completion screen to fields of a NewPerfectUserinfoActivity
 * and clears them again. bind looks up each view by id in the source, casts it to the field's
 * declared type and assigns it, passing a field description that ButterKnife uses in its error if
 * a required view is absent; unbind sets the same five fields back to null.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

import com.joooonho.SelectableRoundedImageView;

public class NewPerfectUserinfoActivity$$ViewBinder<T extends NewPerfectUserinfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvSetPwdMsg, "field 'tvSetPwdMsg'");
		target.tvSetPwdMsg = finder.castView(view, R.id.tvSetPwdMsg, "field 'tvSetPwdMsg'");
		view = finder.findRequiredView(source, R.id.srivUserHeaderImg, "field 'editHead'");
		target.editHead = finder.castView(view, R.id.srivUserHeaderImg, "field 'editHead'");
		view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
		target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
		view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
		target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
		view = finder.findRequiredView(source, R.id.tvJumpOver, "field 'tvJumpOver'");
		target.tvJumpOver = finder.castView(view, R.id.tvJumpOver, "field 'tvJumpOver'");
	}

	/**
	 * Nulling every bound field drops the target's references to the views.
	 */
	@Override public void unbind(T target) {
		target.tvSetPwdMsg = null;
		target.editHead = null;
		target.tvNickName = null;
		target.tvSubmit = null;
		target.tvJumpOver = null;
	}
}
