/*
 * Main screen with four bottom tabs; the order of the tabs fixes the indexes used by
 * changePageSelect and by updateTips. Unread badges are refreshed on creation, on resume and
 * whenever either update action is broadcast. The receiver is registered in onCreate and removed
 * in onDestroy. A Uri in the launch intent or in a later intent is routed by openUri: marketapp
 * links with a known act switch tabs, and other links go to DispatchUriOpen.
 */
package cn.minovio.hll.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cc.cybevel.lib.vo.TabPagerInfo;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.widget.BottomTab;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页面：底部四个标签（首页、发现、消息、我的），处理启动页、广告和网页带来的 Uri
 */
public class HomeActivity extends BaseFragmentActivity {
    public static final String ACTION_UPDATE_TIPS = "cn.minovio.hll.activity.home.updateTips";
    public static final String ACTION_UPDATE_MSG = "cn.minovio.hll.activity.home.ACTION_UPDATE_MSG";

    private BottomTab bottomTab;

    /**
     * Listens for both ACTION_UPDATE_TIPS and ACTION_UPDATE_MSG and handles them the same way, by
     * recounting the badges.
     */
    private BroadcastReceiver tipsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTips();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomTab = (BottomTab) findViewById(R.id.bottom_tab);
        List<TabPagerInfo> tabs = new ArrayList<>();
        tabs.add(new TabPagerInfo("首页", R.drawable.tab_home_normal, R.drawable.tab_home_check, HomeFragment.class));
        tabs.add(new TabPagerInfo("发现", R.drawable.tab_found_normal, R.drawable.tab_found_check, FoundFragment.class));
        tabs.add(new TabPagerInfo("消息", R.drawable.tab_message_normal, R.drawable.tab_message_check, EaseConversationListFragment.class));
        tabs.add(new TabPagerInfo("我的", R.drawable.tab_mine_normal, R.drawable.tab_mine_check, MineFragment.class));
        // Tabs are indexed 0 to 3 in the order added: home, discover, messages, mine.
        bottomTab.setTabItems(getSupportFragmentManager(), tabs);
        // 有了监听 BottomTab 才认双击：双击首页回到列表顶部（OnDoubleClickListener）
        bottomTab.setOnPageSelectListener(new BottomTab.OnPageSelectListener() {
            @Override
            public boolean onPageSelected(int index) {
                return true;
            }
        });

        IntentFilter filter = new IntentFilter(ACTION_UPDATE_TIPS);
        filter.addAction(ACTION_UPDATE_MSG);
        registerReceiver(tipsReceiver, filter);
        updateTips();
        openUri(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the one that
        // started the activity.
        setIntent(intent);
        openUri(intent.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTips();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(tipsReceiver);
        super.onDestroy();
    }

    /**
     * 底部“消息”“我的”的未读数；“消息”为本机会话的未读消息数加上服务器给的其余消息数（tips_chat）
     */
    private void updateTips() {
        // Example: tips_chat 2 plus conversations with 3 and 1 unread gives a badge of 6 on the
        // messages tab.
        int chat = SharedPreferencesUtil.getInteger(this, "tips_chat", 0);
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            chat += conversation.getUnreadMsgCount();
        }
        // The list runs in tab order, so home and discover always show 0.
        bottomTab.updateTips(Arrays.asList(0, 0, chat,
                SharedPreferencesUtil.getInteger(this, "tips_mine", 0)));
    }

    /**
     * marketapp://market/?act=index|sale|message|mine 切换标签，其余 act 和网页链接交给 DispatchUriOpen
     */
    private void openUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String act = uri.getQueryParameter("act");
        // Any scheme other than marketapp is treated as a web link and dispatched whole. A string
        // that URL cannot parse is only logged.
        if (!"marketapp".equals(uri.getScheme())) {
            // 网页链接（含 /app/show_sale/ps_435.html 这类路径形式）按整条链接分发
            try {
                DispatchUriOpen.getInstance().dispatchHotSearchUri(new URL(uri.toString()), this, User.getUser());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(act)) {
            // A marketapp link with no act is ignored.
            return;
        } else if (act.equals(DispatchUriOpen.IUriType.SALE)) {
            bottomTab.changePageSelect(0);
        } else if (act.equals(DispatchUriOpen.IUriType.DISCOVER)) {
            bottomTab.changePageSelect(1);
        } else if (act.equals(DispatchUriOpen.IUriType.MESSAGE) || act.equals(DispatchUriOpen.IUriType.MINE)) {
            // 消息和我的需要登录
            if (User.getUser() == null) {
                // Without a logged-in user, the messages and mine tabs are not shown; the login
                // flow is started instead.
                DispatchUriOpen.getInstance().dispatchToLogin(this);
            } else {
                bottomTab.changePageSelect(act.equals(DispatchUriOpen.IUriType.MESSAGE) ? 2 : 3);
            }
        } else {
            // Any other marketapp act, such as a detail page, goes to the general dispatcher with
            // the whole Uri.
            DispatchUriOpen.getInstance().dispatchUriOpenType(uri, this);
        }
    }
}
