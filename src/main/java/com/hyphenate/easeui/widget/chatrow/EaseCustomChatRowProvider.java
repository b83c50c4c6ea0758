/*
 * Lets a caller supply its own EaseChatRow for a given message, position and adapter.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 自定义消息行的提供者；返回 null 时使用默认的文本行
 */
public interface EaseCustomChatRowProvider {

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
