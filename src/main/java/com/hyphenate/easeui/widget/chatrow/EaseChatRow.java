/*
 * Base class for chat message rows. The constructor runs initView, which calls the subclass hooks
 * onInflatView and onFindViewById while the superclass constructor is still running, so subclass
 * fields set in their declarations or constructor body are not yet assigned at that point.
 * setUpView then binds a message: it stores the message, position and listener, sets the timestamp
 * and the bubble's click handlers, and calls onSetUpView. A subclass that calls
 * setMessageSendCallback gets onUpdateView on the UI thread when sending succeeds or fails.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.minovio.hll.R;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the chat message list, top to bottom: the time (shown when the previous message is
 * more than five minutes older), the message layout the subclass inflates into this row, and for
 * sent messages a line with the sending progress bar and the failure mark.
 * The subclass inflates its layout in onInflatView, finds its views in onFindViewById and fills
 * them in onSetUpView; the adapter calls setUpView for a new or reused row.
 */
public abstract class EaseChatRow extends LinearLayout {

    /**
     * 相邻两条消息相隔超过这个时间才显示时间
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    /**
     * The row's index in the adapter. The timestamp decision looks up the message just before it.
     */
    protected int position;
    /**
     * getItem must return an EMMessage, because setUpBaseView casts the previous item to one.
     */
    protected BaseAdapter adapter;

    protected TextView timeStampView;
    /**
     * progressBar and statusView stay null for received messages, since they are created only for
     * sent ones.
     */
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected EaseChatFragment.EaseChatFragmentListener itemClickListener;

    /**
     * The direction of this message decides once whether the row has the status line. setUpView
     * never adds or removes it later.
     */
    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        int padding = dp(6);
        setPadding(0, padding, 0, padding);

        timeStampView = new TextView(context);
        timeStampView.setGravity(Gravity.CENTER);
        timeStampView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeStampView.setTextColor(Color.GRAY);
        timeStampView.setPadding(0, 0, 0, padding);
        addView(timeStampView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The subclass adds its layout here, between the timestamp and the status line.
        onInflatView();

        if (message.direct() == EMMessage.Direct.SEND) {
            LinearLayout statusBar = new LinearLayout(context);
            statusBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            statusBar.setPadding(0, 0, dp(12), 0);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            statusBar.addView(progressBar, new LayoutParams(dp(16), dp(16)));
            statusView = new ImageView(context);
            statusView.setImageResource(android.R.drawable.stat_notify_error);
            statusBar.addView(statusView, new LayoutParams(dp(16), dp(16)));
            addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Runs after every child has been added, so both the subclass layout and the status views
        // exist.
        onFindViewById();
    }

    /**
     * 填充（或复用时重新填充）这一行
     */
    public void setUpView(EMMessage message, int position, EaseChatFragment.EaseChatFragmentListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
    }

    private void setUpBaseView() {
        // The first row has no previous message and always shows its time.
        EMMessage prevMessage = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
        // The gap must be strictly greater than five minutes. For example, a gap of 299000 ms
        // hides the time, while one of 360000 ms shows it.
        if (prevMessage == null || message.getMsgTime() - prevMessage.getMsgTime() > TIME_GAP) {
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }

        // The subclass layout must contain a view with id bubble, or the listeners below cannot be
        // attached. They read the message and itemClickListener fields when clicked, so a reused
        // row acts on the message bound most recently.
        View bubbleLayout = findViewById(R.id.bubble);
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may take the click; otherwise the row handles it.
                if (itemClickListener == null || !itemClickListener.onMessageBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMessageBubbleLongClick(message);
                }
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
    }

    /**
     * 发送结束时刷新这一行
     */
    protected void setMessageSendCallback() {
        // Success and failure both lead to a redraw. Progress is not reported.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }
        });
    }

    private void updateView() {
        // post runs onUpdateView on the row's UI thread, whichever thread the send callback
        // arrived on.
        post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 加载这一行的消息布局
     */
    protected abstract void onInflatView();

    /**
     * Called once, at construction, after the status line has been added.
     */
    protected abstract void onFindViewById();

    /**
     * 消息状态变化后刷新界面
     */
    protected abstract void onUpdateView();

    /**
     * 用消息填充界面
     */
    protected abstract void onSetUpView();

    /**
     * 气泡点击（监听没有处理时）
     */
    protected abstract void onBubbleClick();
}
