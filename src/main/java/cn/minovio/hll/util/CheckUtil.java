/*
 * Wires up form widgets. checkCode restarts a code button whenever its field's text changes.
 * textChangeListener pairs each edit text with a clear view, enables a button only while every
 * field has text, and reports the same result to one static listener. checkView checks a set of
 * text views in order and shows a toast for the first empty one.
 */
package cn.minovio.hll.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.minovio.hll.widget.CodeButton;

/**
 * 检查适配
 */
public class CheckUtil {
    /**
     * This listener is shared by every textChangeListener instance. Set it with setChangeListener
     * before any watched text changes, because onTextChanged calls it without checking it first.
     */
    static IEditTextChangeListener mChangeListener;

    public CheckUtil() {
    }

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * 验证码倒计时
     */
    public static class checkCode {
        public checkCode(EditText codeText, final CodeButton codeButton) {
            codeText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // This runs on every insertion or deletion, so each keystroke in the code
                    // field restarts the button.
                    codeButton.restart();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }


    /**
     * 判断所有输入框是否为空
     */
    public static class textChangeListener {

        private EditText[] editTexts;
        private View[] tags;
        private View button;

        public textChangeListener(View button) {
            this.button = button;
        }

        /**
         * Call this before setEditTextTag. setEditTextTag immediately walks editTexts to attach
         * the views and listeners.
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            return this;
        }

        public textChangeListener setEditTextTag(View... imageViews) {
            // Views are matched to edit texts by index, so there must be at least as many views as
            // edit texts.
            tags = imageViews;
            initView();
            initEditListener();
            return this;
        }

        /**
         * 初始化界面
         */
        private void initView() {
            for (int i = 0; i < editTexts.length; i++) {
                // The view is stored as the tag, so the watcher and the click handler can find the
                // clear view belonging to each field.
                editTexts[i].setTag(tags[i]);
            }
        }

        /**
         * 初始化输入框监听
         */
        private void initEditListener() {
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new textChange((View) editText.getTag()));
                initEditAndBtnListener((View) editText.getTag(), editText);
            }
        }

        /**
         * 清除按钮点击监听
         *
         * @param tag
         * @param editText
         */
        private void initEditAndBtnListener(View tag, final EditText editText) {
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text triggers onTextChanged. That hides this view and re-runs
                    // the all-fields check, which disables the button.
                    editText.setText("");
                }
            });
        }

        /**
         * 检查所有的是否都为空
         *
         * @return
         */
        private boolean checkAllEdit() {
            boolean can = false;
            for (EditText editText : editTexts) {
                // The loop returns false at the first empty field. For example, with the texts "a"
                // and "", it stops at the second field.
                if (!TextUtils.isEmpty(editText.getText() + "")) {
                    continue;
                }
                return can;
            }
            can = true;
            return can;
        }

        private class textChange implements TextWatcher {
            private View clean;

            public textChange(View clean) {
                this.clean = clean;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every field is re-checked on each change, so the button reflects the whole form
                // and not only the field being edited.
                if (checkAllEdit()) {
                    mChangeListener.textChange(true);
                    button.setEnabled(true);
                } else {
                    mChangeListener.textChange(false);
                    button.setEnabled(false);
                }
                // The clear view's visibility depends only on this field's own length.
                if (charSequence.length() > 0) {
                    clean.setVisibility(View.VISIBLE);

                } else {
                    clean.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        }
    }

    /**
     * 检查多个输入框是否内容都填写
     */
    public static class checkView {
        private TextView[] checkView;
        private String initString = "请输入数据";
        private String firstString = "请输入";

        public checkView() {

        }

        public boolean checkView(TextView... editTexts) {
            checkView = editTexts;
            // With no views passed, the count is 0, which matches the length of 0, so the result
            // is true.
            return checkAllView() == editTexts.length;
        }

        /**
         * 检查所有的是否都为空
         *
         * @return
         */
        private int checkAllView() {
            int checkViewCount = 0;
            // The count covers only the filled views before the first empty one. For example,
            // three views with the second one empty return 1, so checkView gives false, and only
            // that view's toast is shown.
            for (TextView checkTheView : checkView) {
                if (!TextUtils.isEmpty(checkTheView.getText() + "")) {
                    checkViewCount++;
                    continue;
                }
                Toast.makeText(checkTheView.getContext(), checkViewString(checkTheView), Toast.LENGTH_SHORT).show();
                break;

            }
            return checkViewCount;
        }

        private String checkViewString(TextView textView) {
            // A missing or empty hint falls back to the default message.
            if (TextUtils.isEmpty(textView.getHint())) {
                return initString;
            }
            // When a hint is present, the message is the hint prefixed with firstString.
            return firstString + textView.getHint();

        }

    }

}
