/*
 * "Earn gourd coins" page with three actions: the invite-friends task, the raise-your-level task
 * and a web page explaining gourd coins. The user to show is read from the "UserInfo" argument
 * when there are arguments, and is passed on to the level page.
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.gourdmoney.InvateTaskActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.app.base.BaseFragment;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.URL_Web;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;

/**
 * 我的葫芦币-获取：获取葫芦币的任务（邀请好友、提升等级）与葫芦币说明
 * 参数 "UserInfo" 为当前查看的用户
 */
public class ObtainGourdFragment extends BaseFragment implements View.OnClickListener {

    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_obtaingourd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // user stays null when there are no arguments or no "UserInfo" entry; onClick then
            // falls back to the logged-in user.
            user = getArguments().getParcelable("UserInfo");
        }
        view.findViewById(R.id.tvInvateTaskComplete).setOnClickListener(this);
        view.findViewById(R.id.tvUpgradeTaskComplete).setOnClickListener(this);
        view.findViewById(R.id.tvGourdExplain).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvInvateTaskComplete://邀请好友
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击邀请好友", "我的葫芦币");
                IntentUtil.go2Activity(getActivity(), InvateTaskActivity.class, null, true);
                break;
            case R.id.tvUpgradeTaskComplete://提升等级
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击提升等级", "我的葫芦币");
                Bundle bundle = new Bundle();
                // Passes the viewed user if there is one, otherwise User.getUser(), under the same
                // "UserInfo" key.
                bundle.putParcelable("UserInfo", user != null ? user : User.getUser());
                IntentUtil.go2Activity(getActivity(), UserGrowthLevelActivity.class, bundle, true);
                break;
            case R.id.tvGourdExplain://葫芦币说明
                // The explanation page is opened with a title and URL extra rather than through
                // IntentUtil, and no click is recorded for it.
                Intent intent = new Intent(getActivity(), MyLoadWebActivity.class);
                intent.putExtra(MyLoadWebActivity.WEB_TITLE, "葫芦币说明");
                intent.putExtra(MyLoadWebActivity.WEB_URL, URL_Web.WEB_GOURD_V_2_1);
                startActivity(intent);
                break;
        }
    }
}
