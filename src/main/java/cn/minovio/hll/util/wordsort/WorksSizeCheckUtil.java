/*
 * Watches a set of EditTexts. On every text change in any of them, it enables the given button
 * only when all are non-empty and reports the same flag to the one static listener. addAllEditText
 * must be called before anything is checked, since it stores the fields and attaches one watcher
 * per field.
 */
package cn.minovio.hll.util.wordsort;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.minovio.hll.util.IEditTextChangeListener;

/**
 * 作品尺寸输入检查：所有尺寸输入框都填写后通知界面
 */
public class WorksSizeCheckUtil {

    /**
     * 所有 textChangeListener 共用的回调，需在输入框内容变化前设置
     */
    static IEditTextChangeListener mChangeListener;

    /**
     * The listener is shared by every textChangeListener instance, so the last one set receives
     * all reports.
     */
    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * 判断所有输入框是否都已填写
     */
    public static class textChangeListener {

        private EditText[] editTexts;
        private View button;

        public textChangeListener(View button) {
            this.button = button;
        }

        /**
         * 设置要检查的输入框并开始监听
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new textChange());
            }
            return this;
        }

        private boolean checkAllEdit() {
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText() + "")) {
                    return false;
                }
            }
            return true;
        }

        private class textChange implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // By onTextChanged the field already holds its new text, so the check sees the
                // edit just made.
                boolean isAllFilled = checkAllEdit();
                // The button state only changes on a text change, so its state before the first
                // edit is left to the caller.
                button.setEnabled(isAllFilled);
                if (mChangeListener != null) {
                    mChangeListener.textChange(isAllFilled);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        }
    }
}
