/*
 * Shows a paged contact search together with the user's own number, a QR code button and a scan
 * button. Pressing the keyboard's search action resets to page 1 and calls getData. getData sends
 * the trimmed keyword, or null when it is blank, to API.getContactList and hands the returned
 * users to the paging helpers inherited from PagingListFragment. updateViews then picks one of
 * three panels (QR area, empty message or list) from the box text and the adapter size; clearing
 * the box triggers it too, through the text watcher. The bound views exist only between
 * onCreateView and onDestroyView, so a callback that arrives later must check them for null.
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.adapter.AddContactListAdapter;
import cn.minovio.hll.entity.ResultAddContact;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.qrcode.CaptureActivity;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.QRCodeDialog;
import cn.minovio.hll.widget.dialog.CodeDialog;

import java.util.List;

/**
 * 添加好友列表，该界面显示二维码信息、扫一扫等信息。
 */
public class AddFriendsFragment extends PagingListFragment implements View.OnClickListener {

    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.my_huluhao)
    TextView myHuluhao;
    @Bind(R.id.my_code)
    ImageView myCode;
    @Bind(R.id.scan)
    ImageView scan;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.qr_code_view)
    RelativeLayout codeView;
    private AddContactListAdapter adapter;
    private CodeDialog dialog;
    private QRCodeDialog qrCodeDialog;
    /**
     * Read once, when the fragment object is created; the number, nickname and QR dialog shown all
     * come from this reference.
     */
    private User user = User.getUser();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends_list, null);
        // Fills the @Bind fields; they are null before this call and again after unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AddContactListAdapter(getActivity());
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the default handling. Page 1 is requested again, so a new keyword starts
                // from the first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    page = 1;
                    showLoading();
                    getData(page);
                    return true;
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(mTextWatcher);
        myHuluhao.setText("我的葫芦号：" + user.getHulu_num());
        myCode.setOnClickListener(this);
        scan.setOnClickListener(this);
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(final int page) {

        // Whitespace-only text counts as no keyword. For example, "  " trims to "", which becomes
        // null, so the request carries no keyword rather than an empty one.
        String keyword = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            keyword = null;
        }
        API.getContactList(page, PAGESIZE, keyword, new CallBack<ResultAddContact>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultAddContact results) {
                // Users are passed on only when every level of the response is present. A response
                // without keyword_list or userinfo_list leaves the adapter unchanged, and end()
                // still runs.
                if (results != null && results.getRESPONSE_INFO() != null && results.getRESPONSE_INFO().getKeyword_list() != null
                        && results.getRESPONSE_INFO().getKeyword_list().getUserinfo_list() != null) {
                    List<User> addContactUsers = results.getRESPONSE_INFO().getKeyword_list().getUserinfo_list();
                    onSuccessGetData(addContactUsers);
                }
            }

            @Override
            public void failure(int error_code, String error_message) {
                // On failure only the server's message is shown; the list data is left as it was.
                CustomToast.showText(error_message);
            }

            @Override
            public void end() {
                // Runs after both success and failure, so the visible panel always matches the
                // current box text and list size, while the views are still bound.
                if (editSearch != null) {
                    updateViews();
                }
                onEndGetData();
                hiddenLoading();
            }
        });
    }

    private void updateViews() {
        // Empty box: only the QR panel shows. Text with zero rows in the adapter: the empty
        // message shows, e.g. "abc" with 0 results. Any other case: the list shows. The text is
        // compared untrimmed, so a box holding only spaces counts as non-empty here, even though
        // getData sent no keyword.
        if (editSearch.getText().toString().equals("")) {
            emptyView.setVisibility(View.GONE);
            swiperefreshlayout.setVisibility(View.GONE);
            codeView.setVisibility(View.VISIBLE);
        } else if (!editSearch.getText().toString().equals("") && adapter.getDataSource().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            swiperefreshlayout.setVisibility(View.GONE);
            codeView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            swiperefreshlayout.setVisibility(View.VISIBLE);
            codeView.setVisibility(View.GONE);
        }
    }

    /**
     * 用户刚编辑编辑框内容事项
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can check its length after the edit is
            // applied.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = editSearch.getSelectionStart();
            editEnd = editSearch.getSelectionEnd();
            if (temp.length() == 0) {
                updateViews();
            }
        }
    };

    /**
     * Opened only from getQRCode's success callback. Both buttons just show their label as a toast
     * and dismiss the dialog.
     */
    private void showDialog() {
        dialog = new CodeDialog(getActivity());
        dialog.setUserName(user.getNickname());
        dialog.setRightButton("分享二维码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomToast.showText("分享二维码");
                dialog.dismiss();
            }
        });
        dialog.setLeftButton("保存到手机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomToast.showText("保存到手机");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getQRCode() {
        // Only success acts, by opening the dialog; the other callbacks do nothing.
        API.getQRCode(new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase results) {
                showDialog();
            }

            @Override
            public void failure(int error_code, String error_message) {

            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the end() callback in getData checks editSearch
        // before touching any view.
        ButterKnife.unbind(this);
    }

    /**
     * Request code passed with the scanner intent started from onClick.
     */
    public static final int REQUEST_IMAGE = 111;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_code://我的二维码
                // The dialog is built on the first tap and reused afterwards, so it keeps the user
                // it was created with.
                if (qrCodeDialog == null && user != null) {
                    qrCodeDialog = new QRCodeDialog(getActivity(), user);
                }
                if (qrCodeDialog != null) {
                    qrCodeDialog.show();
                }
                break;
            case R.id.scan://扫一扫

                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
        }
    }

}
