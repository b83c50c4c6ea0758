/*
 * Contacts screen with five swipeable tabs (recommended, add, phone contacts, following, fans)
 * kept in step with a radio-button bar: choosing a button moves the pager, and swiping the pager
 * checks the matching button. The following and fans tabs are two instances of the same fragment,
 * told apart by the type and user id in their arguments. The activity also offers a lazily created
 * loading dialog and turns scan results into either a browser view or an error screen.
 * openScanResult is public and static and takes the activity as a parameter, so other screens can
 * use it.
 */
package cn.minovio.hll.activity.user.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.UrlErrorActivity;
import cn.minovio.hll.activity.fragment.user.AddFriendsFragment;
import cn.minovio.hll.activity.fragment.user.FollowListFragment;
import cn.minovio.hll.activity.fragment.user.PhoneContactFragment;
import cn.minovio.hll.activity.fragment.user.RecommendListFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseFragmentActivity {
    @Bind(R.id.title_center)
    TextView title;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    RecommendListFragment recommendListFragment;
    AddFriendsFragment addFriendsFragment;
    PhoneContactFragment phoneContactFragment;
    FollowListFragment followListFragment;
    FollowListFragment fansListFragment;
    List<Fragment> fragments;
    protected LoadingDialog loadingDialog;
    /**
     * Only its length is used, as the page count, so it must stay equal to the number of fragments
     * added in onCreate.
     */
    private static final String[] CONTENT = new String[]{"推荐", "添加", "通讯录",
            "关注", "粉丝"};

    /**
     * TYPE_RECOMMEND through TYPE_FANS double as pager positions and must match the order in which
     * the fragments are added.
     */
    public static final int TYPE_ALL = 5;
    public static final int TYPE_RECOMMEND = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_TXL = 2;
    public static final int TYPE_FOLLOW = 3;
    public static final int TYPE_FANS = 4;
    public static final String TYPE = "type";

    private int type;
    public final static String VISIT_USER_ID = "VISIT_USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts on the recommendation tab when no type was passed; the visited user defaults to
        // the signed-in user's id.
        type = getIntent().getExtras().getInt(TYPE, TYPE_RECOMMEND);
        String visit_user_id = getIntent().getExtras().getString(VISIT_USER_ID, User.getUser().getUser_id());
        title.setText("联系人");

        fragments = new ArrayList<>();
        recommendListFragment = new RecommendListFragment();
        fragments.add(recommendListFragment);
        addFriendsFragment = new AddFriendsFragment();
        fragments.add(addFriendsFragment);
        phoneContactFragment = new PhoneContactFragment();
        fragments.add(phoneContactFragment);
        // Following and fans use the same fragment class; the TYPE argument is what tells the two
        // instances apart.
        followListFragment = new FollowListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(TYPE, TYPE_FOLLOW);
        bundle1.putString(VISIT_USER_ID, visit_user_id);
        followListFragment.setArguments(bundle1);
        fragments.add(followListFragment);
        fansListFragment = new FollowListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(TYPE, TYPE_FANS);
        // The fans fragment receives VISIT_USER_ID along with its type, like the follow fragment.
        bundle2.putString(VISIT_USER_ID, visit_user_id);
        fansListFragment.setArguments(bundle2);
        fragments.add(fansListFragment);

        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown button ids fall back to the recommendation page.
                int position = TYPE_RECOMMEND;
                switch (checkedId) {
                    case R.id.tuijian:
                        position = TYPE_RECOMMEND;
                        break;
                    case R.id.tianjia:
                        position = TYPE_ADD;
                        break;
                    case R.id.txl:
                        position = TYPE_TXL;
                        break;
                    case R.id.guanzhu:
                        position = TYPE_FOLLOW;
                        break;
                    case R.id.fans:
                        position = TYPE_FANS;
                        break;
                    default:
                        break;
                }
                // The guard stops a loop between this listener and onPageSelected, which checks
                // the button again when the page changes.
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
                // Relies on the radio group's children being radio buttons in the same order as
                // the pages; child 3, for example, must be the following button.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                if (!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The passed type is used directly as the starting page index.
        pager.setCurrentItem(type);


    }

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
            return CONTENT.length;
        }

    }

    /**
     * Creates the dialog on first use and skips showing it when it is already visible or while the
     * activity is finishing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing() && !isFinishing())
            loadingDialog.show();
    }


    /**
     * Mirrors showLoading: dismisses only a visible dialog, and only while the activity is not
     * finishing.
     */
    public void hiddenLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog.isShowing() && !isFinishing())
            loadingDialog.dismiss();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to the scan handler, which acts only
        // on result code 2.
        openScanResult(this, resultCode, data);
    }

    /**
     * Opens what CaptureActivity scanned (also for Discover's scan): a URL in the browser, anything
     * else on UrlErrorActivity.
     */
    public static void openScanResult(Activity activity, int resultCode, Intent data) {
        if (resultCode == 2) {
            // Expects the scanned text under the qrImageData extra.
            String qr = data.getStringExtra("qrImageData");
            switch (checkUrl(qr)) {
                case 0:
                    Intent intent = new Intent(activity, UrlErrorActivity.class);
                    intent.putExtra("errorString", qr);
                    activity.startActivity(intent);
                    break;
                case 1:
                    goUrl(activity, qr);
                    break;
                case 2:
                    goUrl(activity, "http://" + qr);
                    break;
                default:
                    break;
            }
        }
    }

    private static int checkUrl(String qr) {
        return qr.startsWith("http://") | qr.startsWith("https://") ? 1
                : qr.startsWith("www.") ? 2 : 0;
    }

    private static void goUrl(Activity activity, String qr) {
        // Opens the string with a generic view intent, leaving the choice of app to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(qr));
        activity.startActivity(intent);
    }

}
