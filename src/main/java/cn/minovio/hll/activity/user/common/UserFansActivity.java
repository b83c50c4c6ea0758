/*
 * Hosts a UserFansOrAttentionFragment set up for the fans list of the user whose id arrives in the
 * intent, titles the screen "粉丝" and closes when the back row is tapped. When that id belongs to
 * the logged-in user, it also hands an inflated guide layout to GuideManager under the key
 * "userFansInvate".
 */
package cn.minovio.hll.activity.user.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.UserFansOrAttentionFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.GuideManager;

public class UserFansActivity extends BaseFragmentActivity {


    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;

    private User shareUser = null;
    private View guideView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfans);
        ButterKnife.bind(this);

        // The launching intent must carry extras, since getExtras() returning null would make this
        // line throw.
        String user_id = getIntent().getExtras().getString("user_id");
        titleCenter.setText("粉丝");
        // Inflated with no parent, so it is a detached view that is only passed to GuideManager
        // below.
        guideView = LayoutInflater.from(this).inflate(R.layout.layout_userfansinvate_guide, null);
        Bundle args = new Bundle();
        // Type 4 with the same keys that UserAttentionActivity uses with type 3, so only the type
        // differs between the two screens.
        args.putInt("type", 4);
        args.putString("VISIT_USER_ID", user_id);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = UserFansOrAttentionFragment.instantiate(this, UserFansOrAttentionFragment.class.getName(), args);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.layoutContext, fragment);
            ft.commit();
        }

        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFansActivity.this.finish();
            }
        });

        // getUser() is checked for null first, and the guide is offered only when the visited id
        // equals the logged-in user's id, so visits to other users' fans skip it.
        if (User.getUser() != null && User.getUser().user_id.equals(user_id)) {
            GuideManager.initGuideDialog(this, guideView, "userFansInvate");
        }

    }
}
