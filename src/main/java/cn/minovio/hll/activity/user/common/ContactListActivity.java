/*
 * Lets the user pick a contact to share an item with: it searches users page by page through the
 * paging base class, and tapping a result asks for confirmation before sending the share in the
 * background and closing. The item to share arrives as a parcelable extra. Until the user
 * searches, requests carry the signed-in user's id as search_user_id; a keyboard search clears
 * that id and restarts from page 1. A loading indicator is shown and hidden around each request
 * and around the share task.
 */
package cn.minovio.hll.activity.user.common;

import android.content.DialogInterface;
import android.os.AsyncTask;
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
import cn.minovio.hll.adapter.SelectContactAdapter;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

import com.hyphenate.easeui.utils.ContactShareUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 需要联系人列表的页面
 */

public class ContactListActivity extends PagingListActivity {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    ShareItem shareItem;
    private SelectContactAdapter adapter;
    private User toUser;
    private User fromUser;
    private String visit_user_id;
    private CustomDialog dialog;
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        shareItem = getIntent().getParcelableExtra("shareItem");
        visit_user_id = User.getUser().getUser_id();
        LogUtil.d("ContactListActivity分享出去的数据" + "shareItem = " + shareItem.toString());
        init();

    }

    private void init() {
        titleCenter.setText("选择联系人");
        adapter = new SelectContactAdapter(this);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // A new keyword restarts paging at 1 and, by emptying visit_user_id, drops the
                    // user filter for this page and every later one.
                    page = 1;
                    showLoading();
                    visit_user_id = "";
                    getData(page);
                    return true;
                }
                return false;
            }
        });
        initPagingList(listview, adapter, swiperefreshlayout);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toUser = adapter.getDataSource().get(position);
                if (toUser != null && shareItem != null) {
                    showDialog();
                }
            }
        });
    }

    @Override
    protected void getData(int page) {
        //请求搜索结果接口
        String keyword = editSearch.getText().toString().trim();
        final AjaxParams params = new AjaxParams();
        // Each request asks for 20 users on the given page, filtered by the trimmed search text.
        params.put("page", "" + page);
        params.put("pagesize", "20");
        params.put("type", " 1");
        params.put("keyword", keyword);
        // An empty or null id is sent as an empty search_user_id rather than left out.
        if (TextUtils.isEmpty(visit_user_id)) {
            params.put("search_user_id", "");
        } else {
            params.put("search_user_id", visit_user_id);
        }
        BaseAPIManager.getInstance().postsRequestAPI("https://www.shop-app.example/api/search/index", params, new ResultCallBack() {
            @Override
            public void prepare(String requestString) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse result) {
                LogUtil.d("获取搜索联系人 + " + result.RESPONSE_INFO);
                String dataList = ReceJson.getInstance().receSearchData(result.RESPONSE_INFO);
                // When no data section can be extracted, nothing is passed on, so the base class
                // gets no result for this request.
                if (!TextUtils.isEmpty(dataList)) {
                    List<User> lists = ReceJson.getInstance().receSearchUserListData(dataList);
                    onSuccessGetData(lists);
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                // Failures only show the server message; end() still hides the loading indicator.
                CustomToast.showText(strMsg);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * 显示弹框
     */
    private void showDialog() {
        // The sender is read when the dialog opens, so it is whoever is signed in at that moment.
        fromUser = User.getUser();
        dialog = new CustomDialog(context);
        dialog.setTitle("确定要分享给" + toUser.getNickname() + "？");
        LogUtil.d("确定要分享给：" + toUser.toString());
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (toUser != null) {
                    // A share goes out only for an item carrying a share id, a product id or a
                    // user with an id; otherwise confirming just closes the dialog.
                    if (shareItem != null && (shareItem.getShare_id() != null ||
                            shareItem.getProduct_id() != null || (shareItem.getUser() != null && shareItem.getUser().getUser_id() != null))) {
                        new ShareAsynTask().execute();
                    }
                }
                // This dismisses the dialog passed to the listener, which shadows the field of the
                // same name.
                dialog.dismiss();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the views after the base class's own teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Runs the contact share off the UI thread and closes the picker once it returns; its result
     * string is always null.
     */
    class ShareAsynTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Integer... params) {
            ContactShareUtil.getInstance().constactShare(ContactListActivity.this, fromUser, toUser, shareItem);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hiddenLoading();
            // Finishing here ends the picker after every share attempt; no outcome is checked.
            ContactListActivity.this.finish();
        }
    }
}
