/*
 * Lists users to start a private chat with. When the search box is empty, getData requests the
 * follow list for the user id from User.getUser(). Otherwise it runs a user search with the
 * trimmed keyword. Replies are parsed according to the URL they were requested from and handed to
 * the paging base class through onSuccessGetData. Tapping a row opens ChatActivity for that user
 * once the login check passes, and then closes this list.
 */
package cn.minovio.hll.activity.user.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.ContactsCharAdapter;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

import com.hyphenate.easeui.ui.ChatActivity;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ContactsCharListActivity extends PagingListActivity {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private ContactsCharAdapter adapter;

    private String visit_user_id;

    private User fromUser, toUser;
    private CustomDialog dialog;
    ShareItem shareItem;
    boolean isFirst = true;
    String url = null;
    private int searchType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        // The id is read once at creation. It is sent as search_user_id on every follow-list
        // request, so a later change of user does not reach this screen.
        visit_user_id = User.getUser().getUser_id();
        init();
    }

    private void init() {
        titleCenter.setText("联系人私聊");
        adapter = new ContactsCharAdapter(this);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling. Page is reset to 1 so a new keyword always starts
                // from the first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    page = 1;
                    showLoading();
                    getData(page);
                    res = true;
                }
                return res;
            }
        });
        initPagingList(listview, adapter, swiperefreshlayout);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as a direct index into the adapter's data list, and the
                // picked user is kept in the toUser field.
                toUser = adapter.getDataSource().get(position);
                if (toUser != null) {
                    // The chat opens only when the login interception returns true. finish() then
                    // removes this list from the back stack.
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(ContactsCharListActivity.this)) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("对话", "个人主页-" + toUser.getNickname());
                        Intent intent = new Intent(ContactsCharListActivity.this, ChatActivity.class);
                        intent.putExtra("user", toUser);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

    }


    @Override
    protected void getData(int page) {
        // The endpoint is chosen again on every call from the trimmed text. For example, "  abc "
        // becomes "abc", so searchType is 1 and the search endpoint is used, while a box holding
        // only spaces trims to empty and requests the follow list.
        String key = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            searchType = 0;
        } else {
            searchType = 1;
        }

        AjaxParams params = new AjaxParams();
        params.put("page", "" + page);
        // The page size of 20 is fixed here and does not come from the base class.
        params.put("pagesize", "20");
        params.put("keyword", key);
        if (searchType == 1) {
            params.put("type", " 1");
            url = "https://www.shop.example/api/search/index";
        } else {
            url = "https://www.shop.example/api/user/follow_list";
            params.put("search_user_id", visit_user_id);
        }

        // The callback needs an effectively final copy, because the url field is overwritten by
        // every call to getData.
        final String requestUrl = url;
        BaseAPIManager.getInstance().postsRequestAPI(url, params, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("获取搜索联系人 + " + resultInfo.RESPONSE_INFO);
                List<User> lists=null;
                // The parser is chosen from the url this request was sent to, so a newer request
                // started before this reply arrives cannot switch it.
                if (requestUrl.equals("https://www.shop.example/api/search/index")) {
                    String userListData = ReceJson.getInstance().receSearchData(resultInfo.RESPONSE_INFO);
                    // When the search reply yields no user data, lists stays null and is passed to
                    // onSuccessGetData as null.
                    if (!TextUtils.isEmpty(userListData)) {
                        lists = ReceJson.getInstance().receSearchUserListData(userListData);
                    }
                } else {
                    lists = ReceJson.getInstance().receFollowsData(resultInfo.RESPONSE_INFO);
                }

                onSuccessGetData(lists);
            }

            @Override
            public void failure(int code, String description) {
                // A failure only shows the message; onSuccessGetData is not called, so the list
                // keeps its current rows.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder after the base class has been
        // destroyed.
        ButterKnife.unbind(this);
    }
}
