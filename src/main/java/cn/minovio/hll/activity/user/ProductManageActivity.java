/*
 * Shows a user's products in a pager of ProductManageFragment pages that a radio group switches
 * between, with a bar of add, batch-edit, delete, move and help actions. The intent's isAuction
 * flag chooses two pages, or three relabelled auction pages; the flag is then kept for branching
 * everywhere below, and showDraft chooses the starting page. The radio group and pager listeners
 * keep the checked button and the current page in step, and every page change returns to normal
 * mode. Batch edit puts the current page's fragment into select mode and gives it the shared
 * selection listener, which enables the action buttons once anything is selected; delete and move
 * act on that page's selection and then call setNormal.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.base.LibBaseFragmentActivity;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.ProductManageFragment;
import cn.minovio.hll.activity.publish.PublishProductActivity;
import cn.minovio.hll.adapter.BaseSelectableAdapter;
import cn.minovio.hll.util.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class ProductManageActivity extends LibBaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.show)
    public RadioButton show;
    @Bind(R.id.lib)
    public RadioButton lib;
    @Bind(R.id.deal)
    public RadioButton deal;
    @Bind(R.id.manage_add)
    View add;
    @Bind(R.id.manage_edit)
    View edit;
    @Bind(R.id.manage_delete)
    View delete;
    @Bind(R.id.manage_remove)
    TextView remove;
    @Bind(R.id.manage_ok)
    View ok;
    @Bind(R.id.manage_up)
    View manageUp;
    @Bind(R.id.manage_qa)
    View manageQa;

    /**
     * Pages by role. Outside auction mode showingFragment is page 0 and draftFragment is page 1.
     * In auction mode they are pages 0 and 1 and dealFragment is page 2; dealFragment stays null
     * outside auction mode.
     */
    ProductManageFragment showingFragment;
    ProductManageFragment draftFragment;
    ProductManageFragment dealFragment;

    /**
     * Backing list for MyAdapter, in page order; the radio group's children must follow the same
     * order.
     */
    List<Fragment> fragments;
    /**
     * Read once in onCreate and consulted by nearly every branch below, including the bundle
     * handed to PublishProductActivity.
     */
    private boolean isAuction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage);
        ButterKnife.bind(this);
        // getBoolean returns false when the key is missing, so a missing flag gives the two-page
        // layout; showDraft likewise defaults to false.
        isAuction = getIntent().getExtras().getBoolean("isAuction");
        boolean showDraft=getIntent().getExtras().getBoolean("showDraft",false);
        fragments = new ArrayList<>();
        // The second argument is passed through as the fragment's mode; page() reuses a restored
        // fragment first, so after recreation these fields point at the attached instances.
        if (!isAuction) {
            showingFragment = page(0, 1);
            fragments.add(showingFragment);
            draftFragment = page(1, 0);
            fragments.add(draftFragment);
            deal.setVisibility(View.GONE);
        } else {
            //拍卖情况
            show.setText("拍卖中");
            lib.setText("流拍");
            deal.setText("结拍");
            deal.setVisibility(View.VISIBLE);
            showingFragment = page(0, 6);
            fragments.add(showingFragment);
            draftFragment = page(1, 3);
            fragments.add(draftFragment);
            dealFragment = page(2, 4);
            fragments.add(dealFragment);
        }
        // The adapter reads fragments, so the list must be complete before setAdapter.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The page is set before the listeners below are attached, so neither listener runs for
        // the initial state. For example, showDraft true opens page 1 with lib checked.
        if (showDraft) {
            pager.setCurrentItem(1);
            lib.setChecked(true);
        } else {
            pager.setCurrentItem(0);
            show.setChecked(true);
        }
        // Maps the checked button to a page; an unknown id leaves position at 0. The current-item
        // check stops a second setCurrentItem when the change came from onPageSelected.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int position = 0;
                switch (checkedId) {
                    case R.id.show:
                        position = 0;
                        break;
                    case R.id.lib:
                        position = 1;
                        break;
                    case R.id.deal:
                        position = 2;
                        break;
                }
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is picked by child index, so the group's children must be exactly the
                // buttons in page order. The isChecked guard keeps the radio listener from
                // re-selecting the page, and setNormal then leaves any batch edit begun before the
                // switch.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
                setNormal();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The action buttons start disabled and are enabled only through onSelectListener once a
        // selection exists.
        remove.setText(R.string.product_move);
        delete.setEnabled(false);
        remove.setEnabled(false);
        manageUp.setEnabled(false);
        edit.setOnClickListener(this);
        ok.setOnClickListener(this);
        add.setOnClickListener(this);
        delete.setOnClickListener(this);
        remove.setOnClickListener(this);
        manageUp.setOnClickListener(this);
        manageQa.setOnClickListener(this);
        // In auction mode, batch edit is hidden at first when starting on the first page
        // (position 0), which has no edit action. setNormal shows it again on positions 1 and 2.
        if (isAuction && pager.getCurrentItem() == 0) {
            edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Behaviour records are written only outside auction mode, and they name the page only by
        // whether the current item is 0.
        switch (v.getId()) {
            case R.id.manage_qa:
                if (isAuction)
                    IntentUtil.intentStartMyLoadWebActivity(this, getString(R.string.use_qa), "https://www.shop.example/help/help.html#6");
                else
                    IntentUtil.intentStartMyLoadWebActivity(this, getString(R.string.use_qa), "https://www.shop.example/help/help.html#4");
                break;
            case R.id.manage_add:
                if (!isAuction) {
                    if (pager.getCurrentItem() == 0)
                        DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点新增", "商品管理-展示中");
                    else
                        DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点新增", "商品管理-仓库");
                }
                // isAuction is forwarded so the publish screen opens in the same mode.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAuction", isAuction);
                IntentUtil.go2Activity(this, PublishProductActivity.class, bundle, true);
                break;
            case R.id.manage_edit:
                if (!isAuction) {
                    if (pager.getCurrentItem() == 0)
                        DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点批量", "商品管理-展示中");
                    else {
                        DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点批量", "商品管理-仓库");
                    }
                }
                setEdit();
                break;
            // Ends batch edit without acting on the selection.
            case R.id.manage_ok:
                add.setVisibility(View.VISIBLE);
                setNormal();
                break;
            case R.id.manage_delete:
                if (!isAuction) {
                    if (pager.getCurrentItem() == 0)
                        DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点删除", "商品管理-展示中");
                    else {
                        DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点删除", "商品管理-仓库");
                    }
                }
                // The deletion runs only on confirm; cancel leaves the selection and edit mode as
                // they were.
                Dialog dialog = new AlertDialog.Builder(this).
                        setMessage(R.string.confirm_delete).
                        setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        }).setNegativeButton(R.string.cancel, null).create();
                dialog.show();
                break;
            // Both buttons move the selection. Outside auction mode, editing shows remove on page
            // 0 and manageUp on page 1.
            case R.id.manage_remove:
            case R.id.manage_up:
                if (!isAuction && pager.getCurrentItem() == 0) {
                    DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("点下架", "商品管理-展示中");
                }
                move();
                break;
            default:
                break;
        }
    }

    /**
     * Sends deleteSelect to the current page's fragment. In auction mode page 1 goes to
     * draftFragment and any other page to dealFragment; otherwise page 0 goes to showingFragment
     * and any other page to draftFragment. setNormal follows at once, without waiting on the
     * fragment.
     */
    private void delete() {
        if (isAuction) {
            if (pager.getCurrentItem() == 1) {
                draftFragment.deleteSelect();
            } else {
                dealFragment.deleteSelect();
            }
        } else {
            if (pager.getCurrentItem() == 0) {
                showingFragment.deleteSelect();
            } else {
                draftFragment.deleteSelect();
            }
        }
        setNormal();
    }

    /**
     * moveSelect receives the source page index and a callback that refreshes the opposite page.
     * For example, moving from page 0 calls draftFragment.resetData so the moved items show there.
     * setNormal runs right after moveSelect returns, independent of when the callback fires.
     */
    private void move() {
        if (pager.getCurrentItem() == 0) {
            showingFragment.moveSelect(0, new CallBack() {
                @Override
                public void call() {
                    draftFragment.resetData();
                }
            });
        } else {
            draftFragment.moveSelect(1, new CallBack() {
                @Override
                public void call() {
                    showingFragment.resetData();
                }
            });
        }
        setNormal();
    }

    /**
     * Switches the current page to select mode and attaches onSelectListener to that fragment
     * only, clearing it on the other, so only the edited page drives the buttons. Auction mode
     * hides both move buttons; outside it, page 0 shows remove and page 1 shows manageUp. Edit and
     * help stay hidden, and delete and ok stay shown, until setNormal.
     */
    private void setEdit() {
        add.setVisibility(View.INVISIBLE);
        int index = pager.getCurrentItem();
        if (isAuction) {
            remove.setVisibility(View.GONE);
            manageUp.setVisibility(View.GONE);
            if (index == 1) {
                draftFragment.setMode(BaseSelectableAdapter.MODE_SELECT);
                dealFragment.setOnSelectListener(null);
                draftFragment.setOnSelectListener(onSelectListener);
            } else {
                dealFragment.setMode(BaseSelectableAdapter.MODE_SELECT);
                draftFragment.setOnSelectListener(null);
                dealFragment.setOnSelectListener(onSelectListener);
            }
        } else {
            if (index == 0) {
                showingFragment.setMode(BaseSelectableAdapter.MODE_SELECT);
                remove.setVisibility(View.VISIBLE);
                manageUp.setVisibility(View.GONE);
                draftFragment.setOnSelectListener(null);
                showingFragment.setOnSelectListener(onSelectListener);
            } else {
                draftFragment.setMode(BaseSelectableAdapter.MODE_SELECT);
                remove.setVisibility(View.GONE);
                manageUp.setVisibility(View.VISIBLE);
                showingFragment.setOnSelectListener(null);
                draftFragment.setOnSelectListener(onSelectListener);
            }
        }
        edit.setVisibility(View.GONE);
        delete.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);
        manageQa.setVisibility(View.GONE);
    }

    /**
     * Returns only the current page's fragment to normal mode and restores the bar. Edit is shown
     * except on auction page 0; add and help are shown; delete, the move buttons and ok are hidden
     * and disabled.
     */
    private void setNormal() {
        int index = pager.getCurrentItem();
        if (isAuction) {
            if (index == 0) {
                edit.setVisibility(View.GONE);
            } else if (index == 1) {
                edit.setVisibility(View.VISIBLE);
                draftFragment.setMode(BaseSelectableAdapter.MODE_NORMAL);
            } else {
                edit.setVisibility(View.VISIBLE);
                dealFragment.setMode(BaseSelectableAdapter.MODE_NORMAL);
            }
        } else {
            edit.setVisibility(View.VISIBLE);
            if (index == 0) {
                showingFragment.setMode(BaseSelectableAdapter.MODE_NORMAL);
            } else {
                draftFragment.setMode(BaseSelectableAdapter.MODE_NORMAL);
            }
        }
        add.setVisibility(View.VISIBLE);
        delete.setEnabled(false);
        remove.setEnabled(false);
        manageUp.setEnabled(false);
        delete.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);
        manageUp.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        manageQa.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by whichever fragment is in select mode; size is its selected count. Any size above
     * zero enables delete, remove and manageUp on the red background, and zero disables them on
     * the gray one.
     */
    private BaseSelectableAdapter.OnSelectListener onSelectListener = new BaseSelectableAdapter.OnSelectListener() {
        @Override
        public void onSelectChange(int size) {
            Log.i(TAG, "onSelectChange size=" + size);
            if (size > 0) {
                delete.setEnabled(true);
                remove.setEnabled(true);
                manageUp.setEnabled(true);
                delete.setBackgroundResource(R.drawable.red_round_solid);
                remove.setBackgroundResource(R.drawable.red_round_solid);
                manageUp.setBackgroundResource(R.drawable.red_round_solid);
            } else {
                delete.setEnabled(false);
                remove.setEnabled(false);
                manageUp.setEnabled(false);
                delete.setBackgroundResource(R.drawable.gray_round_solid);
                remove.setBackgroundResource(R.drawable.gray_round_solid);
                manageUp.setBackgroundResource(R.drawable.gray_round_solid);
            }
        }
    };

    /**
     * Outside auction mode, records the back action against the current page, then closes through
     * super.finish().
     */
    public void finish(View v) {
        if (!isAuction) {
            if (pager.getCurrentItem() == 0)
                DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("返回", "商品管理-展示中");
            else {
                DBUtils.getInstance(this.getApplicationContext()).saveBehaviorRecord("返回", "商品管理-仓库");
            }
        }
        super.finish();
    }

    /**
     * The page that the pager's FragmentPagerAdapter holds at position, as the system restores it
     * with a recreated activity, or else a new one with the given mode.
     */
    private ProductManageFragment page(int position, int mode) {
        // The tag follows FragmentPagerAdapter's naming of pages, pager id then position, and it
        // finds nothing on a first launch. The cast assumes every fragment in the pager is a
        // ProductManageFragment.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return restored != null ? (ProductManageFragment) restored : new ProductManageFragment(isAuction, mode);
    }

    /**
     * Serves the prebuilt pages, two or three of them. FragmentPagerAdapter calls getItem only for
     * positions its manager has no fragment for, and restored pages are the same objects already
     * held in fragments.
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
}
