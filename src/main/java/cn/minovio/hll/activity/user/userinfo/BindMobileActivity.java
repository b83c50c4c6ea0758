/*
 * Hosts a RegisterFragment in the root container and titles the screen from the current user's
 * stored mobile number: the bind title when none is stored, the change title otherwise.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.RegisterFragment;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;

public class BindMobileActivity extends BaseActivity {

    @Bind(R.id.title_center) TextView titleCenter;

    RegisterFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);

        User user = User.getUser();
        // TextUtils.isEmpty treats both null and "" as no number, so either gives the bind title.
        if (TextUtils.isEmpty(user.getMobile())) {
            titleCenter.setText("绑定手机");
        } else {
            titleCenter.setText("修改绑定手机");
        }

        // A recreated activity gets its fragment back from the saved state, so it is added only
        // on the first start.
        if (savedInstanceState == null) {
            // fragment is assigned only on this first-start path; after recreation the field stays
            // null even though the restored fragment is shown.
            fragment = new RegisterFragment(true);
            getFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
        }
    }
}
