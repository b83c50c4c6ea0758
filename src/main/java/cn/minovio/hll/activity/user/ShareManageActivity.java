/*
 * Shows a user's posts in two pages, published and drafts, and lets items on each page be managed
 * in batches. A ViewPager holds two ShareManageFragment instances (index 0 published, index 1
 * drafts) and is kept in step with a RadioGroup whose children follow the same order. Each side's
 * listener acts only when the other disagrees. A set of toolbar views switches between a normal
 * state (setNormal) and a selection state (setEdit). In selection state only the current fragment
 * gets onSelectListener, and delete or move act on that fragment's selection before returning to
 * normal.
 */
package cn.minovio.hll.activity.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.base.LibBaseFragmentActivity;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.ShareManageFragment;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.adapter.BaseSelectableAdapter;
import cn.minovio.hll.util.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareManageActivity extends LibBaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.radio_group) RadioGroup radioGroup;
    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.show) public RadioButton show;
    @Bind(R.id.lib) public RadioButton lib;
    @Bind(R.id.deal) public RadioButton deal;

    /**
     * Toolbar controls whose visibility and enabled state are swapped as a group by setEdit and
     * setNormal.
     */
    @Bind(R.id.manage_add) View add;
    @Bind(R.id.manage_edit) View edit;
    @Bind(R.id.manage_delete) View delete;
    @Bind(R.id.manage_remove) View remove;
    @Bind(R.id.manage_ok) View ok;
    @Bind(R.id.manage_qa) View manageQa;

    /**
     * These are the same objects as fragments entries 1 and 0; they are kept separately so
     * page-specific code can call them without casting.
     */
    ShareManageFragment draftFragment;
    ShareManageFragment showingFragment;
    /**
     * Page order of the pager: index 0 must match radio child 0 (show) and index 1 child 1 (lib),
     * because both listeners map positions and ids this way.
     */
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage);
        ButterKnife.bind(this);

        // Opens on the draft page only when the starting intent carries showDraft=true; otherwise
        // the extra defaults to false.
        boolean showDraft = getIntent().getExtras().getBoolean("showDraft", false);

        fragments = new ArrayList<Fragment>();
        showingFragment = new ShareManageFragment(1);
        fragments.add(showingFragment);

        draftFragment = new ShareManageFragment(0);
        fragments.add(draftFragment);
        // Hiding the third radio button leaves exactly two tabs, one for each page.
        deal.setVisibility(View.GONE);

        // The adapter has to be set before setCurrentItem below, or the pager has no pages to
        // select.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        show.setText("已发布");
        lib.setText("草稿箱");
        // Both listeners are attached only after this block, so these initial setChecked and
        // setCurrentItem calls log nothing and leave the batch button alone.
        if (showDraft) {
            pager.setCurrentItem(1);
            lib.setChecked(true);
        } else {
            pager.setCurrentItem(0);
            show.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than show or lib falls back to page 0.
                int position = 0;
                switch (checkedId) {
                case R.id.show:
                    position = 0;
                    break;
                case R.id.lib:
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点草稿箱", "帖子管理-已发布");
                    position = 1;
                    break;
                default:
                    break;
                }
                // Skipping when the pager already shows the page ends the loop with
                // onPageSelected, which checks the radio button for a swiped page and re-enters
                // this listener with an equal position.
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                    // The batch button is decided after the switch, because the switch runs
                    // onPageSelected and its setNormal, which always shows edit. Edit is then
                    // hidden when the new page's list is null or empty; for example, a draft page
                    // with 0 items shows no batch button.
                    if (((ShareManageFragment) fragments.get(position)).getDataList() != null && ((ShareManageFragment) fragments.get(position)).getDataList().size() > 0) {
                        isBatchMenu(false);
                    } else {
                        isBatchMenu(true);

                    }
                }
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Checking only an unchecked button keeps the radio listener from firing again for
                // a page that is already selected.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                if (!radioButton.isChecked()){
                    radioButton.setChecked(true);
                }
                (position == 0 ? draftFragment : showingFragment).setMode(BaseSelectableAdapter.MODE_NORMAL);
                setNormal();
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Delete and remove stay disabled until onSelectListener reports a non-empty selection.
        delete.setEnabled(false);
        remove.setEnabled(false);
        edit.setOnClickListener(this);
        ok.setOnClickListener(this);
        add.setOnClickListener(this);
        delete.setOnClickListener(this);
        remove.setOnClickListener(this);
        manageQa.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.manage_qa:
            IntentUtil.intentStartMyLoadWebActivity(this, getString(R.string.use_qa), "https://www.company.example/app/help.html#2");
            break;
        case R.id.manage_delete:
            // Deletion runs only after the user confirms; cancel closes the dialog and leaves
            // selection mode on.
            Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.confirm_delete)
                    .setPositiveButton(R.string.confirm,
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    delete();
                                }
                            }).setNegativeButton(R.string.cancel, null).create();
            dialog.show();
            break;
        case R.id.manage_remove:
            move();
            break;
        case R.id.manage_add:
            // The behaviour record's label names the page the tap came from; the two branches
            // differ only in that label.
            if (pager.getCurrentItem() == 0) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点新增", "帖子管理-已发布");
            } else {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点新增", "帖子管理-草稿箱");
            }
            IntentUtil.go2Activity(this, PublishPostsActivity.class, null, true);
            break;
        case R.id.manage_edit:
            if (pager.getCurrentItem() == 0) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点批量", "帖子管理-已发布");
            } else {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点批量", "帖子管理-草稿箱");
            }
            setEdit();
            break;
        case R.id.manage_ok:
            // Leaves selection mode without changing any data.
            add.setVisibility(View.VISIBLE);
            setNormal();
            break;
        default:
            break;
        }
    }

    /**
     * Serves the pre-built fragments list, so the page count follows the list size and the pages
     * are the instances held in showingFragment and draftFragment.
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
     * Deletes the selection of whichever fragment is on screen, then restores the normal toolbar.
     */
    private void delete() {
        if (pager.getCurrentItem() == 0) {
            // 已发布
            showingFragment.deleteSelect();
        } else {
            // 草稿箱
            draftFragment.deleteSelect();
        }
        setNormal();
    }

    /**
     * Moves the current page's selection to the other page. The callback reloads the receiving
     * fragment through resetData so that it shows the moved items.
     */
    private void move() {

        if (pager.getCurrentItem() == 0) {
            // 已发布
            showingFragment.moveSelect(new CallBack() {
                @Override
                public void call() {
                    draftFragment.resetData();
                }
            });
        } else {
            // 草稿箱
            draftFragment.moveSelect(new CallBack() {
                @Override
                public void call() {
                    showingFragment.resetData();
                }
            });
        }
        setNormal();
    }


    /**
     * Enters selection mode for the current page only. Clearing the other fragment's listener
     * stops its selection from toggling the buttons. Remove is offered on the published page and
     * hidden on the draft page.
     */
    private void setEdit() {
        add.setVisibility(View.INVISIBLE);
        int index = pager.getCurrentItem();
        if (index == 0) {
            // selection mode
            showingFragment.setMode(BaseSelectableAdapter.MODE_SELECT);
            remove.setVisibility(View.VISIBLE);

            draftFragment.setOnSelectListener(null);
            showingFragment.setOnSelectListener(onSelectListener);
        } else {
            draftFragment.setMode(BaseSelectableAdapter.MODE_SELECT);
            remove.setVisibility(View.GONE);
            showingFragment.setOnSelectListener(null);
            draftFragment.setOnSelectListener(onSelectListener);
        }

        edit.setVisibility(View.GONE);
        delete.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);
        manageQa.setVisibility(View.GONE);
    }

    /**
     * true hides the batch (edit) button and false shows it; the radio listener passes true when
     * the target page's list is null or empty.
     */
    public void isBatchMenu(boolean isBatch){
        if (isBatch){
            LogUtil.d("不显示批量");
            edit.setVisibility(View.GONE);
        }else {
            edit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the selection size onto delete and remove. For example, size 3 enables both with the
     * red background, and size 0 disables them and turns them gray.
     */
    private BaseSelectableAdapter.OnSelectListener onSelectListener = new BaseSelectableAdapter.OnSelectListener() {
        @Override
        public void onSelectChange(int size) {
            Log.i(TAG, "onSelectChange size=" + size);
            if (size > 0) {
                delete.setEnabled(true);
                remove.setEnabled(true);
                delete.setBackgroundResource(R.drawable.red_round_solid);
                remove.setBackgroundResource(R.drawable.red_round_solid);
            } else {
                delete.setEnabled(false);
                remove.setEnabled(false);
                delete.setBackgroundResource(R.drawable.gray_round_solid);
                remove.setBackgroundResource(R.drawable.gray_round_solid);
            }
        }
    };

    /**
     * Ends selection mode for the current page and restores the default toolbar: add, edit and
     * help are shown, while delete, remove and ok are hidden and disabled. Edit is shown here
     * whatever the list size.
     */
    private void setNormal() {
        int index = pager.getCurrentItem();
        if (index == 0) {
            // normal viewing mode
            showingFragment.setMode(BaseSelectableAdapter.MODE_NORMAL);
        } else {
            draftFragment.setMode(BaseSelectableAdapter.MODE_NORMAL);
        }

        add.setVisibility(View.VISIBLE);
        delete.setEnabled(false);
        remove.setEnabled(false);

        edit.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        manageQa.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a back action labelled with the current page, then closes the activity; the View
     * parameter is not read.
     */
    public void finish(View v) {
        if (pager.getCurrentItem() == 0) {
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "帖子管理-已发布");
        } else {
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "帖子管理-草稿箱");
        }
        super.finish();
    }

}
