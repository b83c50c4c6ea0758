/*
 * Lets the user compose or re-edit a post as a title plus an ordered, drag-sortable list of
 * content blocks (text, image, card), with the title field in the list header and an add button in
 * the footer. Toolbar checkboxes style the focused text block or, in batch mode, every checked
 * block, and alignment applies to checked text blocks. Results from the image picker and the card
 * list are written into the focused block or a new one, while imgCount tracks image blocks against
 * MAX_IMG. Title edits, focus changes, batch toggles, deletions and returned results call
 * checkSubmit, which enables the preview button through valueCheck. Preview serializes the blocks
 * into the static product and opens the detail screen.
 */
package cn.minovio.hll.activity.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.adapter.PostsItemAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultShareDetail;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.entity.share.ShareContent;
import cn.minovio.hll.entity.share.ShareContentCard;
import cn.minovio.hll.entity.share.ShareContentImg;
import cn.minovio.hll.entity.share.ShareContentText;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.multi_image_selector.MultiImageSelectorActivity;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.JsonContentParser;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishPostsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true only when the activity starts with a non-empty "id" extra. It decides whether
     * preview keeps the fetched product and which exit prompt finish() shows.
     */
    private boolean isUpdataPost = false;//判断是修改已经发布的帖子

    @Bind(android.R.id.list)
    DragSortListView dragSortListView;

    private PostsItemAdapter adapter;

    /**
     * Being public static, this value outlives the activity instance and can be read by any class.
     * It holds the fetched post while editing and the serialized draft after preview.
     */
    public static Product product;
    @Bind(R.id.ivDelete)
    ImageButton ivDelete;
    private CustomDialog mDialog;
    /**
     * Not bound by ButterKnife because it lives in the list header. initHeaderAndFooter assigns
     * it, so that call must come before any listener is attached to it in onCreate.
     */
    EditText subject;
    @Bind(R.id.preview)
    Button preview;
    @Bind(R.id.textAlign_view)
    RelativeLayout textAlignView;

    @Bind(R.id.left)
    CheckBox left;
    @Bind(R.id.center)
    CheckBox center;
    @Bind(R.id.right)
    CheckBox right;

    @Bind(R.id.check_align)
    CheckBox checkAlign;
    @Bind(R.id.check_bold)
    CheckBox checkBold;
    @Bind(R.id.check_quote)
    CheckBox checkQuote;
    @Bind(R.id.check_all)
    CheckBox checkAll;

    @Bind(R.id.check_batch)
    CheckBox checkBatch;

    @Bind(R.id.layoutGuide)
    LinearLayout layoutGuide;
    @Bind(R.id.hide_insert)
    LinearLayout hideInsert;
    @Bind(R.id.insert_view)
    RelativeLayout insertView;

    @Bind(R.id.delete)
    LinearLayout delete;

    @Bind(R.id.insert_pic)
    LinearLayout insertPic;

    private Map<Integer, Boolean> isCheckedMap;
    /**
     * Turns messages with what 0 into a checkSubmit call. The handler is handed to the adapter
     * when the adapter is built, so whatever the adapter posts here runs on the thread that
     * created the activity, where the preview button may be touched.
     */
    private Handler mHandler = new Handler() {//负责处理本形式封装的post或sendmessage让UI层自己处理
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LogUtil.d("valueCheck mHandler 检测是否输入文本内容");
                    checkSubmit();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_posts);
        ButterKnife.bind(this);

        checkAlign.setOnClickListener(this);
        checkBold.setOnClickListener(this);
        checkQuote.setOnClickListener(this);
        checkBatch.setOnClickListener(this);
        checkAll.setOnClickListener(this);

        left.setOnClickListener(this);
        center.setOnClickListener(this);
        right.setOnClickListener(this);

        // Alignment controls stay disabled and their panel stays hidden until batch mode is
        // switched on in onClick.
        left.setEnabled(false);
        center.setEnabled(false);
        right.setEnabled(false);
        textAlignView.setVisibility(View.GONE);
        // Adds the header and footer before setAdapter is called further down, the order ListView
        // needs on older Android versions. This call also assigns subject.
        initHeaderAndFooter();//初始化Header

        adapter = new PostsItemAdapter(this, mHandler);//初始化Adapter

        adapter.setOnFocusItemChangeListener(new PostsItemAdapter.OnFocusItemChangeListener() {
            @Override
            public void onFocusItemChange(int focusIndex) {
                LogUtil.d("setOnFocusItemChangeListener...");
                // -1 means no block has focus. The style buttons are kept enabled in batch mode
                // because batch styling works on checked blocks rather than the focused one.
                if (focusIndex == -1) {
                    if (!checkBatch.isChecked()) {
                        checkAlign.setEnabled(false);
                        checkBold.setEnabled(false);
                        checkQuote.setEnabled(false);
                    }

                    hideKeyboard();
                } else {
                    //设置TextStile
                    if (adapter.getItemViewType(focusIndex) == ShareContent.TYPE_TEXT) {
                        // Mirrors the focused block's stored style into the three mutually
                        // exclusive checkboxes: 1 checks align, 2 bold, 3 quote, and 0 or any
                        // other value leaves all unchecked. For example, a bold block (style 2)
                        // shows only checkBold ticked.
                        checkAlign.setEnabled(true);
                        checkBold.setEnabled(true);
                        checkQuote.setEnabled(true);
                        ShareContentText text = adapter.getItem(focusIndex).getText();

                        checkAlign.setChecked(false);
                        checkBold.setChecked(false);
                        checkQuote.setChecked(false);

                        switch (text.getTextStyle()) {
                            case 0:
                                break;
                            case 1:
                                checkAlign.setChecked(true);
                                break;
                            case 2:
                                checkBold.setChecked(true);
                                break;
                            case 3:
                                checkQuote.setChecked(true);
                                break;
                            case 4:
                                break;
                            default:
                                break;
                        }

                    } else {
                        // Image and card blocks carry no text style, so the buttons are disabled
                        // for them.
                        checkAlign.setEnabled(false);
                        checkBold.setEnabled(false);
                        checkQuote.setEnabled(false);
                    }

                    if (adapter.getCount() > 1 && !checkBatch.isChecked()) {//显示对齐按钮

                    }
                }

                checkSubmit();//检测是否有符合的标题和描述，是否能提交
            }
        });

        adapter.setOnItemCheckChangeListener(new PostsItemAdapter.OnItemCheckChangeListener() {

            @Override
            public void onChange(int index, CheckBox checkBox) {
                // Keeps the batch controls and the select-all box in step with the per-item
                // checkboxes. Example: with three blocks all checked, unchecking one leaves two
                // checked, so batch styling stays active and select-all is cleared and turned
                // black.
                if (!checkBox.isChecked()) {
                    checkAll.setChecked(false);
                    if (isItemHasChecked()) {
                        isSetBatchStyle(true);
                        if (isItemAllChecked()) {//选中所有的item
                            setCheckAllStyle(true);
                        } else {
                            setCheckAllStyle(false);
                        }
                    } else {//没有Item选择了
                        isSetBatchStyle(false);
                    }
                } else {//选中了Item
                    isSetBatchStyle(true);//设置批量按钮
                    if (isItemAllChecked()) {//选中所有的item
                        setCheckAllStyle(true);
                    } else {
                        setCheckAllStyle(false);
                    }

                }
            }
        });
        // Seeds the list with one block so the editor never opens empty.
        initPostsAdapterCount();

        // Swipe-to-remove deletes straight from the data source by position. It adjusts imgCount
        // and reseeds an emptied list the way the delete button does.
        dragSortListView.setRemoveListener(new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
                if (adapter.getItem(which).getType() == ShareContent.TYPE_IMG && imgCount > 0) {
                    imgCount--;
                }
                adapter.getDataSource().remove(which);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    initPostsAdapterCount();
                }
            }

        });

        dragSortListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moves a block by removing it and reinserting it at the target index of the
                // shortened list. For [A, B, C] and drop(0, 2), removing A gives [B, C] and
                // inserting at 2 gives [B, C, A].
                ShareContent data = adapter.getItem(from);
                adapter.getDataSource().remove(data);
                adapter.getDataSource().add(to, data);
                adapter.notifyDataSetChanged();
            }
        });

        dragSortListView.setAdapter(adapter);

        dragSortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {//滚动时隐藏键盘
                // Closes the keyboard as soon as the user starts dragging the list with a finger;
                // fling and idle states are ignored.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        dragSortListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both selection callbacks set the same mode, letting the list take focus before
                // its child views.
                dragSortListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dragSortListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
        });

        subject.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The title is not a block, so focusing it clears and disables the block style
                // buttons.
                if(hasFocus){
                    checkAlign.setChecked(false);
                    checkBold.setChecked(false);
                    checkQuote.setChecked(false);
                    checkAlign.setEnabled(false);
                    checkBold.setEnabled(false);
                    checkQuote.setEnabled(false);
                }
            }
        });
        // Called after the focus listener is attached, so the style buttons start cleared and
        // disabled.
        subject.requestFocus();

        subject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the preview button on each title edit.
                checkSubmit();
            }
        });

        subject.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key event for Enter is consumed, and it drops the title's focus. Editor
                // actions delivered with a null event, such as an IME action button, return false
                // and keep default handling.
                boolean handled = false;
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    subject.clearFocus();
                    handled = true;
                }

                return handled;
            }
        });

        // With a non-empty "id" extra the screen switches to editing an existing post and loads
        // its content from the server; without it a new post is composed.
        if(getIntent().getExtras() != null){
            id =  getIntent().getExtras().getString("id");
            if(!TextUtils.isEmpty(id)){
                isUpdataPost = true;//编辑已经发布的帖子
                API.shareDetails(id, 1,1, new CallBack<ResultShareDetail>() {

                    @Override
                    public void prepare(String url) {//请求网络前，打开
                        showLoading();
                    }

                    @Override
                    public void success(ResultShareDetail resultBase) {

                        LogUtil.d("已发布的帖子重新编辑返回的结果：" + resultBase.getRESPONSE_INFO().getShare_info().json_content);
                        // A post with empty json_content cannot be turned into blocks, so the
                        // screen closes instead.
                        if (!TextUtils.isEmpty(resultBase.getRESPONSE_INFO().getShare_info().json_content)) {
                            product = resultBase.getRESPONSE_INFO().getShare_info();

                            subject.setText(resultBase.getRESPONSE_INFO().getShare_info().getTitle());
                            // Parses the stored JSON into blocks and replaces the seed block with
                            // them. It then recounts image blocks so the picker's limit includes
                            // images already in the post.
                            List<ShareContent> list = JsonContentParser.parser(resultBase.getRESPONSE_INFO().getShare_info().json_content);
                            adapter.clear();
                            adapter.addData(list);
                            imgCount = 0;
                            for (ShareContent content : list) {
                                if (content.getType() == ShareContent.TYPE_IMG) {
                                    imgCount++;
                                }
                            }
                        } else {
                            CustomToast.showText("该帖子无法编辑!");
                            // super.finish skips this class's finish() override, which would
                            // otherwise ask for confirmation before closing.
                            PublishPostsActivity.super.finish();
                        }
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                        // Any load failure shows the server's description and closes without the
                        // exit prompt.
                        PublishPostsActivity.super.finish();
                    }

                    @Override
                    public void end() {//请求结束后，关闭加载动画
                        hiddenLoading();
                    }
                });
            }
        }

    }

    /**
     * Checked means every block is checked. The label is greyed in that state and black otherwise.
     */
    private void setCheckAllStyle(boolean isCheckAll) {
        checkAll.setChecked(isCheckAll);
        if (isCheckAll) {
            checkAll.setTextColor(getResources().getColor(R.color.gray_normal));
        } else {
            checkAll.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * Switches the delete icon and the alignment icons between their active selectors and plain
     * normal icons, and enables the style buttons to match show.
     */
    private void isSetBatchStyle(boolean show) {//设置批量按钮
        if (show) {
            ivDelete.setBackgroundResource(R.drawable.ic_del_pressed);
            setViewDrawablesLeft(left, R.drawable.selector_checkbox_left);
            setViewDrawablesLeft(center, R.drawable.selector_checkbox_center);
            setViewDrawablesLeft(right, R.drawable.selector_checkbox_right);
        } else {
            ivDelete.setBackgroundResource(R.drawable.ic_del_unpressed);
            setViewDrawablesLeft(left, R.drawable.ic_left_normal);
            setViewDrawablesLeft(center, R.drawable.ic_center_normal);
            setViewDrawablesLeft(right, R.drawable.ic_right_normal);
        }
        checkAlign.setEnabled(show);
        checkBold.setEnabled(show);
        checkQuote.setEnabled(show);
    }



    private void setViewDrawablesLeft(CheckBox checkBox, int res) {
        Drawable img_off = getResources().getDrawable(res);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first.
        // Starting at 5,5 trims the drawn size: for example, a 40 by 40 icon is drawn 35 by 35.
        img_off.setBounds(5, 5, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        checkBox.setCompoundDrawables(img_off, null, null, null);
    }

    /**
     * Used at start and whenever deletion or a swipe empties the list. It adds one block at
     * position 0 and clears focus.
     */
    private void initPostsAdapterCount() {
        adapter.addItem(0);
        adapter.setFocusPosition(-1);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops at the first checked block; an empty list gives false.
     */
    private boolean isItemHasChecked() {
        if (adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).isChecked()) {
                    LogUtil.d("还有Item选中");
                    return true;
                }
            }
        }
        LogUtil.d("没有Item选中");
        return false;
    }

    /**
     * True only when the checked count equals the block count, e.g. 3 of 3. Two of 3, or an empty
     * list, gives false.
     */
    private boolean isItemAllChecked() {
        int itemCheckCount = 0;
        int itemCount = adapter.getCount();
        if (itemCount > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).isChecked()) {
                    itemCheckCount++;
                }
            }
            if (itemCheckCount == itemCount) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    private void initHeaderAndFooter() {
        View header = LayoutInflater.from(this).inflate(R.layout.activity_publish_posts_header, null);
        dragSortListView.addHeaderView(header);
        subject = (EditText) header.findViewById(R.id.subject);

        View footer = LayoutInflater.from(this).inflate(R.layout.activity_publish_posts_footer, null);
        View add = footer.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button appends a block at the end, except in batch mode, where the list
                // is being selected rather than edited.
                if (!checkBatch.isChecked()) {
                    adapter.addItem(adapter.getCount());
                }
            }
        });

        dragSortListView.addFooterView(footer);
    }

    /**
     * Only one style value is stored per text block, so setting one replaces any other. The
     * onClick handlers uncheck the sibling boxes to match.
     */
    private void setTextStyle(int textStyle) {
        // In batch mode every checked text block gets the style and the list is redrawn once.
        // Otherwise only the focused block changes, and nothing happens when no block has focus or
        // the focused block is an image or card.
        if (checkBatch.isChecked()) {//批量
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItemViewType(i) == ShareContent.TYPE_TEXT) {
                    if (adapter.getItem(i).isChecked()) {
                        ShareContent content = adapter.getItem(i);
                        content.getText().setTextStyle(textStyle);
                    }
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            if (adapter.getFocusPosition() != -1) {
                if (adapter.getItemViewType(adapter.getFocusPosition()) == ShareContent.TYPE_TEXT) {

                    ShareContent content = adapter.getItem(adapter.getFocusPosition());
                    ShareContentText text = content.getText();
                    text.setTextStyle(textStyle);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Applies to checked text blocks whatever the batch state. The values passed from onClick are
     * 1 for center, 2 for right, and 0 for left or when center or right is unchecked.
     */
    private void setTextAlign(int textAlign) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == ShareContent.TYPE_TEXT) {
                if (adapter.getItem(i).isChecked()) {
                    ShareContent content = adapter.getItem(i);
                    content.getText().setTextAlign(textAlign);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Routes the toolbar, insert and batch controls to one handler keyed by view id.
        switch (v.getId()) {
            case R.id.center:
                if (center.isChecked()) {
                    left.setChecked(false);
                    right.setChecked(false);
                    setTextAlign(1);
                } else setTextAlign(0);
                break;
            // Left writes alignment 0 whether it was checked or unchecked.
            case R.id.left:
                if (left.isChecked()) {
                    center.setChecked(false);
                    right.setChecked(false);
                }
                setTextAlign(0);
                break;
            case R.id.right:
                if (right.isChecked()) {
                    center.setChecked(false);
                    left.setChecked(false);
                    setTextAlign(2);
                } else setTextAlign(0);
                break;

            // The three style boxes behave as a radio group that can be fully cleared. Checking
            // one unchecks the others and stores 1, 2 or 3; unchecking stores 0.
            case R.id.check_align:
                if (checkAlign.isChecked()) {
                    checkBold.setChecked(false);
                    checkQuote.setChecked(false);

                    setTextStyle(1);
                } else
                    setTextStyle(0);
                break;
            case R.id.check_bold:

                if (checkBold.isChecked()) {
                    checkAlign.setChecked(false);
                    checkQuote.setChecked(false);
                    setTextStyle(2);
                } else
                    setTextStyle(0);
                break;
            case R.id.check_quote:
                if (checkQuote.isChecked()) {
                    checkAlign.setChecked(false);
                    checkBold.setChecked(false);
                    setTextStyle(3);
                } else
                    setTextStyle(0);
                break;
            case R.id.check_batch:

                // Entering batch mode drops title focus, then resets and shows the alignment
                // panel.
                if (checkBatch.isChecked()) {
                    checkBatch.setText("完成");
                    subject.clearFocus();
                    left.setEnabled(true);
                    center.setEnabled(true);
                    right.setEnabled(true);

                    left.setChecked(false);
                    center.setChecked(false);
                    right.setChecked(false);

                    textAlignView.setVisibility(View.VISIBLE);

                } else {
                    checkBatch.setText("批量");
                    textAlignView.setVisibility(View.GONE);
                    // setChecked does not fire OnClickListener, so clearing select-all here leaves
                    // the blocks' own check states as they are.
                    checkAll.setChecked(false);

                }
                hideKeyboard();
                // Tells the adapter the new mode after the toolbar is updated.
                adapter.setIsBatch(checkBatch.isChecked());
                checkSubmit();//检测有没有符合标准的内容
                break;
            case R.id.preview:
                String title = subject.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    CustomToast.showText("请输入标题");
                } else if (adapter.getCount() == 0
                        || (adapter.getCount() == 1
                            && adapter.getItemViewType(0) == ShareContent.TYPE_TEXT
                            && TextUtils.isEmpty(adapter.getItem(0).getText().getText()))) {
                    // Reached when the list is empty or holds only one text block with empty text.
                    // Any other list passes this check, such as a single image block.
                    CustomToast.showText("请输入正文");
                } else {
                    upload();
                }
                break;
            case R.id.insert_pic:
                // An error is shown once imgCount reaches MAX_IMG. Below it the picker opens.
                if (imgCount >= MAX_IMG) {
                    CustomToast.showText("最多 " + MAX_IMG + " 张图片");
                } else {
                    // The picker opens with the camera and asks for at most 9 images, or for
                    // MAX_IMG minus imgCount once imgCount exceeds 27. At imgCount 27 it asks for
                    // 9 and at 30 for 6, keeping the total at or under MAX_IMG.
                    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                    // 是否显示相机
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    if (imgCount > 27) {
                        intent.putExtra("max_select_count", MAX_IMG - imgCount);
                    } else {
                        intent.putExtra("max_select_count", 9);
                    }
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, REQUEST_IMAGE);

                }
                break;
            // Both card inserts open the same card list under REQUEST_CARD and differ only in the
            // type and FromType values passed.
            case R.id.insert_user:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 4);
                bundle1.putInt("FromType", 1);
                IntentUtil.go2ActivityForResult(this, CardListActivity.class, bundle1, REQUEST_CARD, false);
                break;
            case R.id.insert_posts:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 0);
                bundle2.putInt("FromType", 0);
                IntentUtil.go2ActivityForResult(this, CardListActivity.class, bundle2, REQUEST_CARD, false);
                break;
            case R.id.hide_insert:
                adapter.setFocusPosition(-1);
                break;
            case R.id.check_all:
                // Copies select-all's new state onto every block and redraws. Unlike the per-item
                // listener, this path does not call isSetBatchStyle itself.
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.getItem(i).setIsChecked(checkAll.isChecked());
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                // Checked blocks are collected first and removed afterwards, so removing does not
                // shift the indices still being scanned.
                List<ShareContent> temp = new ArrayList<>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).isChecked()) {
                        temp.add(adapter.getItem(i));
                    }
                }
                for (int i = 0; i < temp.size(); i++) {
                    ShareContent content = temp.get(i);
                    // imgCount falls with each removed image block and never goes below zero.
                    if ((content.getType() == ShareContent.TYPE_IMG)
                            && imgCount > 0) {
                        imgCount--;
                    }
                    adapter.remove(temp.get(i));
                }
                // An emptied list gets a fresh seed block, as at start.
                if (adapter.getCount() == 0) {
                    initPostsAdapterCount();
                }

                checkSubmit();//检测有没有符合标准的内容
                break;

        }
    }

    private void upload() {
        // The cast assumes the adapter's data source is an ArrayList; another List type would
        // throw ClassCastException here.
        ArrayList<ShareContent> data = (ArrayList<ShareContent>) adapter.getDataSource();

        preview(data);

    }

    private void preview(ArrayList<ShareContent> data) {
        // When editing, the fetched product is reused so its other fields survive; a new post
        // starts from a fresh Product.
        if (product == null || !isUpdataPost) {
            product = new Product();
        }
        JSONArray array = new JSONArray();
        // Each block contributes its own payload (text, image or card object) in list order. A
        // block of any other type is left out of json_content.
        for (ShareContent content : data) {
            if (content.getType() == ShareContent.TYPE_TEXT) {
                array.add(content.getText());
            } else if (content.getType() == ShareContent.TYPE_IMG) {
                array.add(content.getImg());
            } else if (content.getType() == ShareContent.TYPE_CARD) {
                array.add(content.getCard());
            }
        }
        product.json_content = array.toJSONString();
        product.is_json_content = 1;
        product.title = subject.getText().toString().trim();

        Bundle bundle = new Bundle();
        // The detail screen receives the whole block list as JSON under "POST_IMGS", not only its
        // images.
        bundle.putString("POST_IMGS", JSON.toJSONString(data));
        IntentUtil.go2Activity(context, TopicDetailActivity.class, bundle, false);
    }

    public static final int REQUEST_IMAGE = 111;
    public static final int REQUEST_CARD = 222;

    /**
     * Number of image blocks in the list. It is raised by loading and picking images, and lowered
     * by delete and swipe-to-remove.
     */
    private int imgCount = 0;
    /**
     * Upper limit on image blocks, checked before the picker opens.
     */
    private int MAX_IMG = 36;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // First picks the block that will receive the result. With no focus, an empty trailing
            // text block is reused; otherwise a block is appended. The writes below target
            // getFocusPosition().
            if (adapter.getFocusPosition() == -1) {
                if (adapter.getItemViewType(adapter.getCount() - 1) == ShareContent.TYPE_TEXT
                        && TextUtils.isEmpty(adapter.getItem(adapter.getCount() - 1).getText().getText())) {
                    adapter.setFocusPosition(adapter.getCount() - 1);
                } else {
                    adapter.addItem(adapter.getCount());
                }
            } else {
                // A focused text block that already has text, or a focused image or card block, is
                // kept, and a new block is inserted just after it for the inserted content.
                if (adapter.getItemViewType(adapter.getFocusPosition()) != ShareContent.TYPE_TEXT
                        || !TextUtils.isEmpty(adapter.getItem(adapter.getFocusPosition()).getText().getText())) {
                    adapter.addItem(adapter.getFocusPosition() + 1);
                }
            }
            // The first picked path turns the target block into an image, and the rest are
            // inserted right after it. Example: a target at 2 with three paths gives images at 2,
            // 3 and 4, then a new block at 5, and focus is cleared.
            if (requestCode == REQUEST_IMAGE) {
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < mSelectPath.size(); i++) {
                    if (i == 0) {
                        adapter.getItem(adapter.getFocusPosition()).setType(ShareContent.TYPE_IMG);
                        ShareContentImg img = new ShareContentImg(new Image("file://" + mSelectPath.get(i)));
                        adapter.getItem(adapter.getFocusPosition()).setImg(img);
                    } else {
                        ShareContent item = new ShareContent();
                        item.setType(ShareContent.TYPE_IMG);
                        ShareContentImg img = new ShareContentImg(new Image("file://" + mSelectPath.get(i)));
                        item.setImg(img);
                        adapter.getDataSource().add(adapter.getFocusPosition() + i, item);
                    }
                }
                // Adds the whole selection to imgCount while the count is at most MAX_IMG; for
                // example, 30 plus 6 picked gives 36.
                if (imgCount <= MAX_IMG) {
                    imgCount = imgCount + mSelectPath.size();
                }

                adapter.addItem(adapter.getFocusPosition() + mSelectPath.size());
                adapter.setFocusPosition(-1);
            } else if (requestCode == REQUEST_CARD) {

                ShareItem posts = data.getParcelableExtra("posts");
                User user = data.getParcelableExtra("user");
                ShareContentCard card = new ShareContentCard();
                // A "posts" result wins over a "user" one. An index_type of 2 gives card type 3
                // with the auction model, 3 gives card type 1 with the share model, and any other
                // value gives card type 2 with the sell model.
                if (posts != null) {
                    if (posts.getIndex_type() == 2) {
                        card.setCardType(3);
                        card.setAuctionModel(posts);
                    } else if (posts.getIndex_type() == 3) {//晒单贴子
                        card.setCardType(1);
                        card.setShareModel(posts);
                    } else {
                        card.setCardType(2);
                        card.setSellModel(posts);
                    }

                    // Without a focused block, a new one is appended before the card is written
                    // into the focused position.
                    if (adapter.getFocusPosition() == -1) {
                        adapter.addItem(adapter.getCount());
                    }

                    adapter.getItem(adapter.getFocusPosition()).setType(ShareContent.TYPE_CARD);
                    adapter.getItem(adapter.getFocusPosition()).setCard(card);
                    adapter.setFocusPosition(-1);
                } else if (user != null) {
                    if (adapter.getFocusPosition() == -1) {
                        adapter.addItem(adapter.getCount());
                    }
                    adapter.getItem(adapter.getFocusPosition()).setType(ShareContent.TYPE_CARD);
                    // A user result becomes card type 0 holding the user model.
                    card.setCardType(0);
                    card.setUserModel(user);
                    adapter.getItem(adapter.getFocusPosition()).setCard(card);
                    adapter.setFocusPosition(-1);
                }
            }
            checkSubmit();//检测有没有符合标准的内容
        }
    }

    /**
     * Id of the post being edited, read from the "id" extra. It stays null or empty for a new
     * post.
     */
    String id;

    /**
     * Routes a view-triggered close through the confirming finish() below.
     */
    @Override
    public void finish(View v) {
        finish();
    }

    /**
     * Overrides finish so any ordinary close first asks for confirmation; only the yes button
     * closes, via super.finish. The message depends on whether an existing post is being edited. A
     * new dialog is built on each call and kept in mDialog for onDestroy.
     */
    @Override
    public void finish() {
        mDialog = new CustomDialog(context);
        if (isUpdataPost) {
            mDialog.setMessage("确定退出编辑?");//提示重新编辑帖子
        } else {
            mDialog.setMessage("确定退出发布?");
        }

        mDialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PublishPostsActivity.super.finish();
            }
        });
        mDialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Single place where the preview button's enabled state is set from valueCheck.
     */
    private void checkSubmit() {
        preview.setEnabled(valueCheck());
    }

    /**
     * Passes only with a non-blank title, at least one block, and at least one text block with
     * non-blank text. For example, a title plus a single text block with text passes.
     */
    private boolean valueCheck() {
        boolean valid = false;
        String subTitle = subject.getText().toString().trim();
        // A blank title fails at once, before the blocks are scanned.
        if (TextUtils.isEmpty(subTitle)) {
            return valid;
        }
        ArrayList<ShareContent> data = (ArrayList<ShareContent>) adapter.getDataSource();
        if (data != null && data.size() > 0) {//editText组件大小为1
            LogUtil.d("valueCheck 验证列表内容----" + data.size());
            for (int i = 0; i < data.size(); i++) {
                if (i >= 0) {
                    ShareContent content = data.get(i);
                    // Image and card blocks never count, so a title with only images keeps preview
                    // disabled. The scan stops at the first text block with non-blank text.
                    if (content.getType() == ShareContent.TYPE_TEXT) {
                        if (!TextUtils.isEmpty(content.getText().getText().toString().trim())) {
                            LogUtil.d("valueCheck 验证列表内容----ShareContent.TYPE_TEXT" + content.getText().getText().toString().trim());
                            valid = true;
                            break;
                        }
                    }
                }

            }
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an exit dialog still on screen so its window does not outlive the activity.
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }
}
