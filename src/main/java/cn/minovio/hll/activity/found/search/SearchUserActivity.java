/*
 * Lets the user search for users: typed keywords go to an embedded SearchUserListFragment, and
 * confirmed searches are kept as a comma-separated history in shared preferences and listed under
 * the search box. onCreate binds the views, then initView attaches the result fragment,
 * initListener hooks up the search box and buttons, and initHistory sets up the history list. A
 * text watcher switches between the history panel (empty box) and the result panel (non-blank
 * text), while search saves the box text to history before querying the fragment. The preferences
 * field sp is filled lazily and shared by saving, reading and clearing history.
 */
package cn.minovio.hll.activity.found.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.search.SearchUserListFragment;
import cn.minovio.hll.adapter.SearchHistoryAdapter;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索用户
 */
public class SearchUserActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.search_key)
    EditText searchKey;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.contentTextView)
    TextView contentTextView;

    @Bind(R.id.search_history_lv)
    RecyclerView searchHistoryLv;
    @Bind(R.id.clear_history_btn)
    Button clearHistoryBtn;
    @Bind(R.id.search_history_ll)
    LinearLayout searchHistoryLl;

    @Bind(R.id.layoutSearchList)
    LinearLayout layoutSearchList;

    private String key;
    private SearchUserListFragment usersFragment;
    private int type = 6;
    private String search_user_id;

    /**
     * Name of the preferences file, and the single key under which the whole history string is
     * stored.
     */
    private static String HISTORY_SP ="userHistory_sp";
    private static String HISTORY_KEY ="userHistory_key";
    private SharedPreferences sp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchuser);
        // Binding has to come before initView and the other init steps, since they use the bound
        // fields at once.
        ButterKnife.bind(this);
        initView();
        initListener();
        initHistory();
    }

    private void initView() {
        int size = (int) getResources().getDimension(R.dimen.line_size);
        int color = getResources().getColor(R.color.gray_light);
        searchHistoryLv.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, color, size));
        //创建默认的线性LayoutManager
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchHistoryLv.setLayoutManager(mLayoutManager);
        // The starting intent must carry a "PARAMS_INFO" bundle, otherwise this line fails with a
        // null reference; its search_user_id reaches the result fragment as "SearchUserId".
        search_user_id=getIntent().getBundleExtra("PARAMS_INFO").getString("search_user_id");

        searchKey.setHint("搜索用户");
        Bundle args = new Bundle();
        args.putString("SearchUserId", search_user_id);
        usersFragment = new SearchUserListFragment();
        usersFragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        if (usersFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layoutSearchList, usersFragment);
            ft.commit();
        }
    }

    private void initListener() {
        cancel.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // 搜索关键字
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent e) {
                boolean done = false;
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    search(text);
                    done = true;
                }
                return done;
            }
        });

        searchKey.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text shows the history panel; any text hides both panels here, and
                // afterTextChanged then shows results for non-blank text.
                if (TextUtils.isEmpty(s.toString())) {
                    searchHistoryLl.setVisibility(View.VISIBLE);
                    layoutSearchList.setVisibility(View.GONE);
                } else {
                    searchHistoryLl.setVisibility(View.GONE);
                    layoutSearchList.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showKeyboard();
                String temp=s.toString();
                // Non-blank text queries the fragment live without saving history; whitespace-only
                // text goes to search, which clears the box and shows a toast, and the resulting
                // empty text matches neither branch.
                if(!TextUtils.isEmpty(temp.trim())){
                    key = temp;
                    initSearchData(temp);
                    layoutSearchList.setVisibility(View.VISIBLE);
                } else if(!TextUtils.isEmpty(temp)){
                    search(temp);
                }

            }
        });
    }

    private void initSearchData(String keyword) {
        searchHistoryLl.setVisibility(View.GONE);
        usersFragment.initSearchKeyData(keyword);
    }

    private void search(String key) {
        // Blank or whitespace-only keys are rejected; clearing the box also brings back the
        // history panel through the text watcher.
        if (TextUtils.isEmpty(key.trim())) {
            searchKey.setText("");
            searchKey.setSelection(0);
            CustomToast.showText("请您输入正确的关键字搜索");
            return;
        }
        // Save stores the text in the search box, not the key argument; every caller here passes
        // the box text, so both are the same.
        Save();
        initSearchData(this.key = key);
        layoutSearchList.setVisibility(View.VISIBLE);
    }

    /**
     * 用来保存，用户点击过的搜索记录
     */
    private void Save() {
        // Rebuilds the stored list with the current text moved to the end: e.g. stored "a,b,c,"
        // and saving "b" gives "a,c,b,". An empty stored string splits into one empty entry, so a
        // first save of "b" yields ",b,"; empty entries are skipped when the list is shown.
        String historySearchKey = searchKey.getText().toString();
        sp = this.getSharedPreferences(HISTORY_SP, MODE_PRIVATE); //私有数据;
        String sHistoryArrarys = sp.getString(HISTORY_KEY, "");
        String[] hisArrays = sHistoryArrarys.split(",");
        StringBuilder sBuilder = new StringBuilder();
        int i = 0;
        for (i = 0; i < hisArrays.length; i++) {
            if (!hisArrays[i].equals(historySearchKey)) {//如果已经保存过，则把前边的刨除掉
                sBuilder.append(hisArrays[i] + ",");
            }
        }
        sBuilder.append(historySearchKey + ",");
        String[] newhisArrays = sBuilder.toString().split(",");
        // When the rebuilt list has more than 10 entries, only the first (oldest) one is dropped,
        // e.g. 11 entries become the last 10.
        if (newhisArrays.length > 10) {
            String save_Str = "";
            //只保存最新的10条历史记录
            for (i = 1; i < newhisArrays.length; i++) {
                save_Str = save_Str + newhisArrays[i] + ",";
            }
            sBuilder = new StringBuilder(save_Str);
        }
        LogUtil.e("搜索历史数据："+sBuilder.toString());
        sp.edit().putString(HISTORY_KEY, sBuilder.toString()).commit();
        updateData();
    }

    /**
     * 清空搜索的历史记录
     */
    public void cleanHistory() {
        // Clears the entire preferences file, not just the history key; sp is non-null here
        // because initHistory already read the history in onCreate.
        SharedPreferences.Editor sd = sp.edit();
        sd.clear();
        sd.commit();
        // With nothing stored, updateData hides the list and button but leaves the adapter's old
        // items in place, since fillingSearchHistoryData ignores empty input.
        updateData();
        clearHistoryBtn.setVisibility(View.GONE);
    }

    public void updateData() {
        fillingSearchHistoryData(getLocalSearchHistoryData());
    }

    private List<String> searchHistoryDatas = new ArrayList<>();
    private SearchHistoryAdapter mHistoryAdapter ;

    /**
     * 初始化搜索历史数据
     */
    private void initHistory() {
        mHistoryAdapter = new SearchHistoryAdapter(SearchUserActivity.this);
        mHistoryAdapter.refresh(searchHistoryDatas);
        searchHistoryLv.setAdapter(mHistoryAdapter);
        fillingSearchHistoryData(getLocalSearchHistoryData());
        mHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Setting the text fires the text watcher, which already queries the fragment;
                // search then repeats the query and saves the item so it moves to the newest
                // position.
                searchKey.setText(mHistoryAdapter.getItemData(position));
                searchKey.setSelection(searchKey.getText().length());
                search(searchKey.getText()+"");
            }
        });
    }

    private String getLocalSearchHistoryData() {
        // Returns the raw stored history string, or null when it is empty, and as a side effect
        // shows or hides the history list and clear button to match.
        if (sp == null) {//首先根据不同情况初始化数据
            sp = this.getSharedPreferences(HISTORY_SP, MODE_PRIVATE); //私有数据
        }
        String sHistoryArrarys = sp.getString(HISTORY_KEY, "");//获取到string
        if (TextUtils.isEmpty(sHistoryArrarys)) {
            clearHistoryBtn.setVisibility(View.GONE);
            searchHistoryLv.setVisibility(View.GONE);
            return null;
        } else {
            clearHistoryBtn.setVisibility(View.VISIBLE);
            searchHistoryLv.setVisibility(View.VISIBLE);
            return sHistoryArrarys;
        }

    }

    private void fillingSearchHistoryData(String saveSearchHistory) {
        if (!TextUtils.isEmpty(saveSearchHistory)) {
            List<String> datas = Arrays.asList(saveSearchHistory.split(","));
            if (datas != null && datas.size() > 0) {
                searchHistoryDatas.clear();
                // Walks the split entries from last to first so the newest search appears at the
                // top, dropping empty entries; String.split already omits the trailing empty entry
                // after the final comma.
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(datas.get(i))) {
                        searchHistoryDatas.add(datas.get(i));
                    }
                }
                LogUtil.e("展示的搜索历史数据："+saveSearchHistory+searchHistoryDatas.size());
                mHistoryAdapter.refresh(searchHistoryDatas);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.back:
                // Clearing the box goes through the text watcher, which brings back the history
                // panel and hides the results.
                searchKey.setText("");
                break;
            case R.id.clear_history_btn:
                cleanHistory();
                break;
        }

    }


}
