/*
 * Hosts a UserFansOrAttentionFragment set up for the attention list of the user whose id arrives
 * in the intent, titles the screen "关注" and closes when the back row is tapped.
 */
package cn.minovio.hll.activity.user.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.UserFansOrAttentionFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;

public class UserAttentionActivity extends BaseFragmentActivity {


    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userattention);

        ButterKnife.bind(this);
        titleCenter.setText("关注");
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        String user_id = getIntent().getExtras().getString("user_id");
        Bundle args = new Bundle();
        // The fragment gets type 3 here, while UserFansActivity passes type 4 under the same keys,
        // so these arguments are what tell the shared fragment which list to show.
        args.putInt("type", 3);
        args.putString("VISIT_USER_ID", user_id);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = UserFansOrAttentionFragment.instantiate(this, UserFansOrAttentionFragment.class.getName(), args);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace puts the fragment into the layoutContext container, removing any fragment
            // already there.
            ft.replace(R.id.layoutContext, fragment);
            ft.commit();
        }

        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAttentionActivity.this.finish();
            }
        });

    }
}
