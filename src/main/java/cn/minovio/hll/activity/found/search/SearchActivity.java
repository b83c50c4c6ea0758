/*
 * Runs a search screen: a keyword typed in the field, tapped among the hot keywords or picked from
 * the history list goes through search(), which saves it to a comma-joined history string in
 * SharedPreferences and sends the search request. The response decides which of three pager pages
 * (users, works, posts) opens first. Hot keywords are fetched once during onCreate and added as
 * TextViews to a flow group. checkIndex is shared by tab clicks, pager swipes and initCheck, and
 * initChangeTab must follow each change so the tab highlight matches the page. When fromType is 2,
 * search_user_id is read from the extras, passed to every fragment and to API.search, and the hot
 * keyword area is hidden.
 */
package cn.minovio.hll.activity.found.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.search.SearchListFragment;
import cn.minovio.hll.activity.fragment.search.SearchPostsListFragment;
import cn.minovio.hll.activity.fragment.search.SearchUserListFragment;
import cn.minovio.hll.adapter.SearchHistoryAdapter;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.KeyWords;
import cn.minovio.hll.entity.ResultSearch;
import cn.minovio.hll.entity.ResultSearchKeyword;
import cn.minovio.hll.entity.SortModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.FlowRadioGroup;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyLinearLayoutManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseFragmentActivity implements View
        .OnClickListener {

    @Bind(R.id.search_key)
    EditText searchKey;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.search_history_ll)
    LinearLayout searchHistoryLl;
    @Bind(R.id.search_history_lv)
    RecyclerView searchHistoryLv;
    @Bind(R.id.clear_history_btn)
    Button clearHistoryBtn;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.search_group)
    FlowRadioGroup searchGroup;
    @Bind(R.id.search_word_layout)
    LinearLayout searchWordLayout;
    @Bind(R.id.layoutNoNet)
    View layoutNoNet;
    @Bind(R.id.hot_search)
    TextView hotSearch;

    @Bind(R.id.layoutSearchList)
    LinearLayout layoutSearchList;
    @Bind(R.id.pagerListData)
    ViewPager pagerListData;
    /**
     * Keyword list from the last search response; initCheck reads it to choose the first page to
     * show.
     */
    private SortModel mlist;
    /**
     * Pager pages in the order users, works, posts, so positions 0, 1 and 2 match the checkIndex
     * values used by initCheck, initChangeTab and the tab clicks.
     */
    List<Fragment> fragments = new ArrayList<>();
    private SearchListFragment worksFragment;
    private SearchPostsListFragment postsFragment;
    private SearchUserListFragment usersFragment;
    /**
     * Selected page index, 0 to 2. Pager swipes, tab clicks and initCheck all write it.
     */
    private int checkIndex = 0;
    @Bind(R.id.LayoutWorks)
    LinearLayout LayoutWorks;
    @Bind(R.id.tvWorks)
    TextView tvWorks;
    @Bind(R.id.viewWorks)
    View viewWorks;
    @Bind(R.id.viewPosts)
    View viewPosts;
    @Bind(R.id.tvPosts)
    TextView tvPosts;
    @Bind(R.id.viewUsers)
    View viewUsers;
    @Bind(R.id.tvUsers)
    TextView tvUsers;
    @Bind(R.id.LayoutPosts)
    LinearLayout LayoutPosts;
    @Bind(R.id.LayoutUsers)
    LinearLayout LayoutUsers;

    private SearchHistoryAdapter mHistoryAdapter;
    @Bind(R.id.contentTextView)
    TextView contentTextView;
    private String search_user_id;
    private int type = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
        initListener();
        initHistory();
        searchKeyword();
    }

    /**
     * Launch mode read from the PARAMS_INFO bundle. Only the value 2 changes behaviour: it reads
     * search_user_id and hides the hot search widgets.
     */
    private int fromType = 0;

    private void initView() {
        // The launching Intent must carry a PARAMS_INFO bundle; if it does not, getBundleExtra
        // returns null and this call throws a NullPointerException.
        fromType = getIntent().getBundleExtra("PARAMS_INFO")
                .getInt(FROM_TYPE);
        int colorValue = getResources().getColor(R.color.gray_light);
        int lineSize = (int) getResources().getDimension(R.dimen.line_size);
        searchHistoryLv.addItemDecoration(new DividerItemDecoration
                (LinearLayoutManager.VERTICAL, colorValue, lineSize));
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchHistoryLv.setLayoutManager(mLayoutManager);
        if (fromType == 2) {
            search_user_id = getIntent().getBundleExtra("PARAMS_INFO").getString("search_user_id");
            hotSearch.setVisibility(View.GONE);
            searchGroup.setVisibility(View.GONE);
            searchKey.setHint("搜索内容");
            LogUtil.d("搜索的用户Id = " + search_user_id + " == " + fromType);
        }
        // Must run after search_user_id is read, because initFragments copies its current value
        // into the fragments' arguments; called earlier, every fragment would get null.
        initFragments();
        ShowKeyboard.showKeyBoard(searchKey, this);
    }

    /**
     * Extra key that callers use inside the PARAMS_INFO bundle to pass fromType.
     */
    public static final String FROM_TYPE = "FROMTYPE_TAG";
    private static String HISTORY_SP = "history_sp";
    private static String HISTORY_KEY = "history_key";
    /**
     * Assigned lazily by Save or getLocalSearchHistoryData; initHistory reaches the latter during
     * onCreate, so cleanHistory finds it non-null.
     */
    private SharedPreferences sp;

    private void initFragments() {
        // One Bundle instance is shared as the arguments of all three fragments.
        Bundle args = new Bundle();
        args.putString("SearchUserId", search_user_id);
        worksFragment = new SearchListFragment();
        worksFragment.setArguments(args);
        postsFragment = new SearchPostsListFragment();
        postsFragment.setArguments(args);
        usersFragment = new SearchUserListFragment();
        usersFragment.setArguments(args);
        fragments.add(usersFragment);
        fragments.add(worksFragment);
        fragments.add(postsFragment);
        // With only three pages, a limit of 3 keeps every fragment alive while the user swipes.
        pagerListData.setOffscreenPageLimit(3);
        pagerListData.setAdapter(new SearchActivity.MyAdapter(getSupportFragmentManager()));
        pagerListData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates checkIndex and then the tab highlight, so tabs follow the pager
                // as well as the other way round.
                checkIndex = position;
                initChangeTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Task:初始化监听
     */
    private void initListener() {
        cancel.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        LayoutWorks.setOnClickListener(this);
        LayoutPosts.setOnClickListener(this);
        LayoutUsers.setOnClickListener(this);
        layoutNoNet.setOnClickListener(this);
        searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning true consumes it,
                // and any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Task:初始化搜索数据
     */
    private void initSearchData(String keyword) {
        // Hides the hot keyword area. Each fragment gets the keyword before the request starts, so
        // all three pages have it whichever one initCheck opens.
        searchWordLayout.setVisibility(View.GONE);
        worksFragment.initSearchKeyData(keyword);
        postsFragment.initSearchKeyData(keyword);
        usersFragment.initSearchKeyData(keyword);
        API.search(keyword, search_user_id, 0, null,null, new CallBack<ResultSearch>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultSearch result) {
                LogUtil.d("搜索结果：" + result.getRESPONSE_INFO().getKeyword_list());
                hiddenLoading();
                // Stores the keyword lists before initCheck, because initCheck reads mlist to pick
                // the page.
                mlist = result.getRESPONSE_INFO().getKeyword_list();
                initCheck();
            }

            @Override
            public void failure(int code, String description) {
                hiddenLoading();
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // end() hides the loading view again as well as success and failure, so it is
                // cleared however the request finishes.
                hiddenLoading();
            }
        });

    }

    /**
     * Checks users, then works, then posts, and opens the first page whose list is non-empty.
     * Example: empty userinfo_list and three entries in product_list gives checkIndex 1 (works).
     * If mlist is null or all three lists are empty, it falls back to page 0 (users).
     */
    private void initCheck() {
        LogUtil.d(" initCheck()。。。。。");
        if (mlist != null) {
            if (mlist.userinfo_list != null && mlist.userinfo_list.size() > 0) {
                checkIndex = 0;
                initChangeTab();
                pagerListData.setCurrentItem(checkIndex);
                return;
            }
            if (mlist.product_list != null && mlist.product_list.size() > 0) {
                checkIndex = 1;
                initChangeTab();
                pagerListData.setCurrentItem(checkIndex);
                return;
            }
            if (mlist.share_list != null && mlist.share_list.size() > 0) {
                checkIndex = 2;
                initChangeTab();
                pagerListData.setCurrentItem(checkIndex);
                return;
            }
        }
        checkIndex = 0;
        initChangeTab();
        pagerListData.setCurrentItem(checkIndex);
    }

    private void searchKeyword() {
        // Fetches the hot keywords. On success the overloaded searchKeyword(List) builds their
        // views. On failure only a toast is shown and the group stays empty.
        API.searchKeyword(null, null, new CallBack<ResultSearchKeyword>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultSearchKeyword result) {
                LogUtil.d("热门搜索列表");
                searchKeyword(result.getRESPONSE_INFO().getKeyword_list());
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * Task:布局热门搜索关键字
     */

    private void searchKeyword(List<KeyWords> list) {
        // Builds one tappable TextView per hot keyword and appends it to searchGroup. Each view's
        // tag holds that keyword's URL, which the click handler reads back.
        for (int i = 0; i < list.size(); i++) {
            final TextView radioButton = new TextView(this);
            radioButton.setBackgroundResource(R.drawable.bg_content_button);
            radioButton.setPadding((int) getResources().getDimension(R.dimen.Spacing_8dp), (int)
                    getResources().getDimension(R.dimen
                            .default_padding_small), (int) getResources().getDimension(R.dimen
                    .Spacing_8dp), (int) getResources().getDimension(R.dimen
                    .default_padding_small));
            radioButton.setText(list.get(i).keyword);
            radioButton.setTextColor(getResources().getColor(R.color.text_black));

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup
                    .LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams
                    .MATCH_PARENT);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.Spacing_6dp), (int)
                    getResources().getDimension(R.dimen.default_padding), (int) getResources()
                    .getDimension(R.dimen.Spacing_6dp), 0);

            radioButton.setLayoutParams(layoutParams);
            // The click handler turns the tag into text with String.valueOf, so a null URL becomes
            // the string "null"; the check below tests for that text.
            radioButton.setTag(list.get(i).getKeyword_url());
            searchGroup.addView(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = String.valueOf(v.getTag());
                    String text = ((TextView) v).getText().toString();
                    LogUtil.d("热门搜索：" + uri + "---" + text);
                    // Three cases. If there is a URL and the text is not the special literal, the
                    // URL goes to the dispatcher, and a normal search runs instead when the
                    // dispatcher returns false or the URL is malformed. If the text equals that
                    // literal, a web page opens with the raw uri. Otherwise the keyword is
                    // searched directly.
                    if (!TextUtils.isEmpty(uri) && !uri.equals("null") && !text.equals("高艺赛")) {
                        LogUtil.d("直接打开界面" + uri);
                        try {
                            URL url = new URL(uri);
                            boolean result = DispatchUriOpen.getInstance()
                                    .dispatchHotSearchUri(url, SearchActivity.this, User.getUser());
                            if (!result) {
                                // Puts the keyword into the field before searching, because Save()
                                // records the field's text in history, not the argument passed to
                                // search().
                                searchKey.setText(radioButton.getText() + "");
                                searchKey.setSelection(searchKey.getText().length());
                                SearchActivity.this.search(radioButton.getText() + "");
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            searchKey.setText(radioButton.getText() + "");
                            searchKey.setSelection(searchKey.getText().length());
                            SearchActivity.this.search(radioButton.getText() + "");
                        }
                    } else if (text.equals("高艺赛")) {
                        IntentUtil.intentStartMyLoadWebActivity(SearchActivity.this, "大赛首页", uri);
                    } else {
                        searchKey.setText(radioButton.getText() + "");
                        searchKey.setSelection(searchKey.getText().length());
                        SearchActivity.this.search(radioButton.getText() + "");
                    }

                }
            });
        }
    }

    /**
     * Task:搜索方法
     */
    private String key;

    private void search(String key) {
        // A blank or whitespace-only key only clears the field and shows a toast; nothing is saved
        // or requested.
        if (TextUtils.isEmpty(key.trim())) {
            searchKey.setText("");
            searchKey.setSelection(0);
            CustomToast.showText("请您输入正确的关键字搜索");
        } else {
            // Save() reads the EditText, so the history entry comes from the field's current text.
            // Each caller sets the field first, so the two match.
            Save();
            // Kept so that tapping the no-network layout can retry the same keyword. It is set
            // before the network check, so it is non-null whenever that layout is visible.
            this.key = key;
            hideKeyboard();
            if (NetWorkUtils.isNetworkConnected(this)) {
                layoutNoNet.setVisibility(View.GONE);
                showLoading();
                initSearchData(key);
                layoutSearchList.setVisibility(View.VISIBLE);
            } else {
                // Offline, only the retry layout is shown. The request is not sent and the result
                // pager is not made visible.
                layoutNoNet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Serves the shared fragments list by position, so the page order is exactly the order of the
     * list.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Task:保存本地
     */
    private void Save() {
        // Moves the current field text to the end of the history. Example: stored "a,b," with text
        // "b" splits to [a, b], drops b, and appends it again, giving "a,b,". split drops trailing
        // empty strings, so the final comma adds no entry.
        String txtKey = searchKey.getText().toString();
        sp = getSharedPreferences(HISTORY_SP, MODE_PRIVATE);
        // On an empty history, split returns one empty string. That keeps a leading empty element,
        // which fillingSearchHistoryData skips when showing entries.
        String[] hisArrays = sp.getString(HISTORY_KEY, "").split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hisArrays.length; i++) {
            if (!hisArrays[i].equals(txtKey)) {
                sb.append(hisArrays[i] + ",");
            }
        }
        sb.append(txtKey + ",");
        String[] sortArrays = sb.toString().split(",");
        String sortStr = "";
        // Caps the history. When the rebuilt string splits into more than 10 elements, the first
        // (oldest) element is dropped. Example: 11 elements leaves elements 2 to 11.
        if (sortArrays.length > 10) {
            for (int j = 1; j < sortArrays.length; j++) {
                sortStr += sortArrays[j] + ",";
            }
            sb = new StringBuilder(sortStr);
        }

        LogUtil.e("搜索历史数据：" + sb.toString());
        // commit() writes synchronously, so updateData() right after reads the new value back from
        // the same preferences.
        sp.edit().putString(HISTORY_KEY, sb.toString()).commit();
        updateData();
    }

    /**
     * 清空所有
     */
    public void cleanHistory() {
        // clear() removes every key in the history_sp preferences file, not just HISTORY_KEY.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        // After clearing, getLocalSearchHistoryData hides the list and returns null, and
        // fillingSearchHistoryData then does nothing, so the adapter keeps its old items behind
        // the hidden list.
        updateData();
        clearHistoryBtn.setVisibility(View.GONE);
    }

    /**
     * 更新数据
     */
    public void updateData() {
        fillingSearchHistoryData(getLocalSearchHistoryData());
    }

    /**
     * Task:初始化历史搜索数据
     */

    private List<String> searchHistoryDatas = new ArrayList<>();

    private void initHistory() {
        mHistoryAdapter = new SearchHistoryAdapter(this);
        mHistoryAdapter.refresh(searchHistoryDatas);
        searchHistoryLv.setAdapter(mHistoryAdapter);
        fillingSearchHistoryData(getLocalSearchHistoryData());
        mHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {

                searchKey.setText(mHistoryAdapter.getItemData(position));
                searchKey.setSelection(searchKey.getText().length());
                SearchActivity.this.search(searchKey.getText() + "");
            }
        });

    }

    /**
     * 获取本地数据
     */
    private String getLocalSearchHistoryData() {
        // Besides returning the stored string, it shows or hides the clear button and the history
        // list. An empty history is returned as null instead of "".
        if (sp == null) {
            sp = getSharedPreferences(HISTORY_SP, MODE_PRIVATE);
        }
        String history = sp.getString(HISTORY_KEY, "");
        if (TextUtils.isEmpty(history)) {
            clearHistoryBtn.setVisibility(View.GONE);
            searchHistoryLv.setVisibility(View.GONE);
            history = null;
        } else {
            clearHistoryBtn.setVisibility(View.VISIBLE);
            searchHistoryLv.setVisibility(View.VISIBLE);
        }

        return history;
    }

    /**
     * 填充数据
     */
    private void fillingSearchHistoryData(String localData) {
        if (!TextUtils.isEmpty(localData)) {

            // Walks the split entries backwards so the newest, which Save appends last, is shown
            // first. Example: "a,b,c," is shown as c, b, a. Empty entries are skipped.
            List<String> arrays = Arrays.asList(localData.split(","));
            if (arrays != null && arrays.size() > 0) {
                searchHistoryDatas.clear();
                for (int i = arrays.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(arrays.get(i))) {
                        searchHistoryDatas.add(arrays.get(i));
                    }
                }
                LogUtil.e("展示的搜索历史数据：" + localData+searchHistoryDatas.size());

                // Passes the same list instance the adapter received in initHistory, after
                // clearing and refilling it in place.
                mHistoryAdapter.refresh(searchHistoryDatas);
                mHistoryAdapter.notifyDataSetChanged();
            }


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clears the search text; the activity stays open. The cancel view is the one
            // that closes it.
            case R.id.back:
                searchKey.setText("");
                break;
            case R.id.layoutNoNet:
                layoutNoNet.setVisibility(View.GONE);
                // Retries with the last key passed to search(), which calls Save() again and moves
                // that keyword to the end of the history.
                search(key);
                break;
            case R.id.cancel:
                ShowKeyboard.hide(this);
                finish();
                break;
            case R.id.clear_history_btn:
                cleanHistory();
                break;
            case R.id.LayoutUsers:
                // Each tab click logs a behaviour record through DBUtils before switching. The
                // checkIndex values set here (users 0, works 1, posts 2) must match the order of
                // the fragments list.
                DBUtils.getInstance(getApplicationContext())
                        .saveBehaviorRecord("点击用户",
                                "搜索");
                checkIndex = 0;
                initChangeTab();
                pagerListData.setCurrentItem(checkIndex);
                break;
            case R.id.LayoutWorks:
                DBUtils.getInstance(getApplicationContext())
                        .saveBehaviorRecord("点击作品",
                                "搜索");
                checkIndex = 1;
                initChangeTab();
                pagerListData.setCurrentItem(checkIndex);
                break;
            case R.id.LayoutPosts:
                DBUtils.getInstance(getApplicationContext())
                        .saveBehaviorRecord("点击帖子",
                                "搜索");
                checkIndex = 2;
                initChangeTab();
                pagerListData.setCurrentItem(checkIndex);
                break;
            default:
                break;
        }
    }

    private void initChangeTab() {
        // Resets all three tabs to grey with hidden underlines, then highlights only the one at
        // checkIndex. An index outside 0 to 2 leaves every tab unselected.
        tvWorks.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        tvPosts.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        tvUsers.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        viewWorks.setVisibility(View.INVISIBLE);
        viewPosts.setVisibility(View.INVISIBLE);
        viewUsers.setVisibility(View.INVISIBLE);
        switch (checkIndex) {
            case 0:
                tvUsers.setTextColor(getResources().getColor(R.color.black));
                viewUsers.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvWorks.setTextColor(getResources().getColor(R.color.black));
                viewWorks.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvPosts.setTextColor(getResources().getColor(R.color.black));
                viewPosts.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 关键字高亮显示
     *
     * @param keywords
     * @param msource
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {
        // keywords is compiled as a regular expression, not literal text, so metacharacters in it
        // change what matches, and an invalid pattern makes Pattern.compile throw
        // PatternSyntaxException.
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);
        //正则表达式
        Pattern pattern = Pattern.compile(keywords);
        //通过正则表达式拿到一个匹配器
        Matcher matcher = pattern.matcher(msource);
        //颜色
        ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.red));
        //寻找匹配
        while (matcher.find()) {
            // Colours each matched range red on a copy of msource. SPAN_EXCLUSIVE_INCLUSIVE means
            // text inserted right after a match would take the colour, but text inserted before it
            // would not.
            mBuilder.setSpan(spanColor, matcher.start(), matcher.end(), SpannableStringBuilder
                    .SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }


}
