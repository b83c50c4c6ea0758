/*
 * Lets the user search by keyword and pick one result, which goes back to the caller. onCreate
 * reads type and FromType from the launching Intent, sets the title, wires the item-click and
 * keyboard-search listeners, then hands the list, adapter and refresh layout to the
 * PagingListActivity base class. getData requests one page, and its callback feeds the base class
 * through onStartGetData, onSuccessGetData and onEndGetData. Tapping a row puts the item into a
 * result Intent with RESULT_OK and finishes.
 */
package cn.minovio.hll.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.CardListAdapter;
import cn.minovio.hll.entity.ResultCardList;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;

/**
 * 插入卡片请求列表
 */
public class CardListActivity extends PagingListActivity {

    /**
     * Type 0 is the only type whose request is skipped on a blank keyword; type 4 switches
     * response parsing to the user list.
     */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_USER = 4;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private CardListAdapter adapter;
    /**
     * Replaced in onCreate by the "type" extra; Bundle.getInt returns 0 for a missing key, so
     * extras without "type" give TYPE_CARD, not 2.
     */
    private int type = 2;
    /**
     * Only 1 selects the 插入名片 title; a missing "FromType" extra reads as 0 and gives 插入卡片.
     */
    private int fromType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        if (getIntent() != null) {
            type = getIntent().getExtras().getInt("type");
            fromType = getIntent().getExtras().getInt("FromType");
        }
        if (fromType == 1) {
            titleCenter.setText("插入名片");
        } else {
            titleCenter.setText("插入卡片");
        }
        adapter = new CardListAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The adapter's view type decides the cast: 0 returns the row as a User under
                // "user", 1 as a ShareItem under "posts". Any other type still finishes with
                // RESULT_OK and an Intent without either extra.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        data.putExtra("user", (User) adapter.getItem(position));
                        break;
                    case 1:
                        data.putExtra("posts", (ShareItem) adapter.getItem(position));
                        break;
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // Starts from page 1 so a new search does not continue the previous keyword's
                    // paging. Returning true only for the search action marks it as consumed, and
                    // other editor actions fall through to default handling.
                    page = 1;
                    showLoading();
                    getData(page);
                    handled = true;
                }
                return handled;
            }
        });
        initPagingList(listView, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(int page) {
        String keyString = editSearch.getText().toString().trim();
        // A card search with a blank keyword sends no request, marks the list as exhausted
        // and hides the spinner. Other types are requested even with an empty keyword.
        if (type == TYPE_CARD && TextUtils.isEmpty(keyString)) {
            noMoreToLoad();
            hiddenLoading();
        } else {
            API.cardList(page, PAGESIZE, type, editSearch.getText().toString().trim(), new CallBack<ResultCardList>() {
                @Override
                public void prepare(String url) {
                    onStartGetData();
                }

                @Override
                public void success(ResultCardList result) {
                    // Under TYPE_USER the rows come from keyword_list's user list; every other
                    // type reads ps_list from the same response.
                    if (type == TYPE_USER) {
                        onSuccessGetData(result.getRESPONSE_INFO().getKeyword_list().getUserinfo_list());
                    } else {
                        onSuccessGetData(result.getRESPONSE_INFO().getPs_list());
                    }
                }

                @Override
                public void failure(int code, String description) {
                    CustomToast.showText(description);
                }

                @Override
                public void end() {
                    onEndGetData();
                    hiddenLoading();
                }
            });
        }
    }

}
