/*
 * Shows a full-width, untitled dialog with a text field and a send button that posts a comment or
 * reply through API.addComment. Callers build it for a target id and type, may call setReply to
 * address a reply and setListener to hear the result, and then call show. show brings up the
 * keyboard after a delay, and dismiss hides it. Sending clears the text and closes the dialog at
 * once, while the request is still running. On success the code may show a toast, calls the
 * listener and broadcasts "action.comment.add" with the id. On failure it may toast the server's
 * description and passes that description to the listener.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private EditText content;
    /**
     * The target id and type are passed unchanged to API.addComment; psId is also the "id" extra
     * in the success broadcast.
     */
    private String psId;
    private int type;
    private View send;
    /**
     * Sent with every comment; it stays null until setReply is called.
     */
    private String replyId;
    private CommentListener listener;
    /**
     * Only controls the toasts; the listener and the broadcast run either way.
     */
    private boolean showTip = true;
    /**
     * Set only by the three-argument setReply; the two-argument form keeps whatever value was
     * there before.
     */
    private String commentId;

    public CommentDialog(Context context, String psId, int type, boolean showTip, int gravity) {
        super(context);
        this.psId = psId;
        this.type = type;
        this.showTip = showTip;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_comment);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is written into the window attributes before the dialog is shown.
        lp.width = DisplayUtil.getScreenWidth(context);
        window.setGravity(gravity);

        content = (EditText) findViewById(R.id.comment_content);
        send = findViewById(R.id.comment_send);
        initListener();
    }

    /**
     * Defaults to showing tips and to a dialog at the bottom of the screen.
     */
    public CommentDialog(Context context, String psId, int type) {
        this(context, psId, type, true, Gravity.BOTTOM);
        LogUtil.d("CommentDialog  psId:" + psId + "--type:" + type);
    }

    public CommentDialog(Context context, String psId, int type, int gravity) {
        this(context, psId, type, true, gravity);
    }

    private void initListener() {
        send.setOnClickListener(this);
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    /**
     * replyId is stored in every case. A null userName also clears the typed text and restores the
     * generic hint. An empty name keeps the text under the generic hint, and any other name fills
     * the reply hint, with the cursor moved after the existing text.
     */
    public void setReply(String userName, String replyId) {
        this.replyId = replyId;
        if (userName == null) {
            content.setText("");
            content.setHint("写评论...");
        } else {
            if (!TextUtils.isEmpty(userName)) {
                content.setHint(getContext().getString(R.string.comment_reply, userName));
            } else {
                content.setHint("写评论...");
            }
            Editable editable = content.getText();
            Selection.setSelection(editable, editable.length()); // 将光标移至文字末尾
        }
    }


    public void setReply(String userName, String replyId, String commentId) {
        this.replyId = replyId;
        this.commentId = commentId;
        if (userName == null) {
            content.setText("");
            content.setHint("写评论...");
        } else {
            if (!TextUtils.isEmpty(userName)) {
                content.setHint(getContext().getString(R.string.comment_reply, userName));
            } else {
                content.setHint("写评论...");
            }
            Editable editable = content.getText();
            Selection.setSelection(editable, editable.length()); // 将光标移至文字末尾
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Empty text does nothing and leaves the dialog open; otherwise the text is sent before
        // the field is cleared.
        if (content.getText().length() > 0) {
            comment(content.getText().toString());
            // The field is cleared and the dialog closed without waiting for the server's answer.
            content.setText("");
            dismiss();
        }
    }

    private void comment(final String content) {
        API.addComment(psId, type, content, replyId,commentId, new CallBack<Void>() {

            @Override
            public void prepare(String desc) {

            }

            @Override
            public void success(Void v) {
                LogUtil.d("回复结果" + v);
                if (showTip) {
                    CustomToast.showText(R.string.comment_success);
                }
                if (listener != null) {
                    listener.onCommentSuccess();
                }

                //通知评论已添加
                Intent intent = new Intent("action.comment.add");
                // Receivers of the broadcast read the target id from the "id" extra.
                intent.putExtra("id", psId);
                getContext().sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String desc) {
                if (showTip) {
                    Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onCommentFailure(desc);
                }
            }

            @Override
            public void end() {

            }

        });
    }

    @Override
    public void show() {
        super.show();
        // new Handler() binds to the calling thread's looper, so show must run on a looper thread,
        // normally the UI thread. The 500 ms delay lets the window appear before the field takes
        // focus and the keyboard is requested.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                content.requestFocus();
                // The input method service is fetched from the application-wide
                // AppContext.context, not from the dialog's Context.
                InputMethodManager imm = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(content, 0);
            }
        }, 500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        InputMethodManager imm = (InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the text field's window token, so the keyboard opened in show is hidden when the
        // dialog closes.
        imm.hideSoftInputFromWindow(content.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Success carries no data; failure receives the server's description text.
     */
    public interface CommentListener {
        public void onCommentSuccess();

        public void onCommentFailure(String error);
    }

}
