/*
 * Shows a user's growth level. It reads a User from the launching intent and picks a title by
 * comparing that user with the signed-in one. It then loads the background image and fills the
 * level badge, level label and progress bar from the user's credit fields. Views are usable only
 * after ButterKnife.bind in onCreate.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

public class UserGrowthLevelActivity extends BaseActivity {
    @Bind(R.id.bg)
    ImageView bg;
    @Bind(R.id.ivLevel)
    ImageView ivLevel;
    @Bind(R.id.tvGrowthLevel)
    TextView tvGrowthLevel;
    @Bind(R.id.tvLevelProgress)
    TextView tvLevelProgress;
    @Bind(R.id.levelProgress)
    ProgressBar levelProgress;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvLevelMsg)
    TextView tvLevelMsg;

    private User user;

    private User mine = User.getUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usergrowthlevel);
        ButterKnife.bind(this);
        user = getIntent().getExtras().getParcelable("UserInfo");

        // The own-level title needs both users present and equal ids; a null signed-in user or a
        // null extra falls to the other-user title.
        if (mine != null && user != null && mine.getUser_id().equals(user.user_id))
            titleCenter.setText("我的等级");
        else
            titleCenter.setText("他的等级");

        if (user != null) {
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_userbg);
            ImageLoadManager.getInstance().imageLoadByGlide(this,user.getLongbackground(),bg,R.drawable.default_userbg);
            if (!TextUtils.isEmpty(user.getCredit_lv())) {
                int level = Integer.parseInt(user.getCredit_lv());

                // Level bands: 1 to 5 use icon_v1, 6 to 10 icon_v6, 11 to 15 icon_v11, and 16 and
                // up icon_v16. For example, level 12 fails the first two tests and shows icon_v11.
                if (level < 6) {
                    ivLevel.setImageResource(R.drawable.icon_v1);
                } else if (level < 11) {
                    ivLevel.setImageResource(R.drawable.icon_v6);
                } else if (level < 16) {
                    ivLevel.setImageResource(R.drawable.icon_v11);
                } else {
                    ivLevel.setImageResource(R.drawable.icon_v16);
                }
            }

            // An empty credit_lv shows LV.0 and leaves the badge image unchanged.
            tvGrowthLevel.setText("LV." + (TextUtils.isEmpty(user.getCredit_lv()) ? "0" : user.getCredit_lv()));
            // The bar spans only the current level. With prev 100, next 300 and credit 180, max is
            // 200 and progress 80, while the label reads 180/300.
            int levelDifference = user.getNext_credit_num() - user.getPrev_credit_num();
            int leveD = user.getCredit_num() - user.getPrev_credit_num();
            tvLevelProgress.setText(user.getCredit_num() + "/" + user.getNext_credit_num());
            levelProgress.setMax(levelDifference);
            levelProgress.setProgress(leveD);
        }
    }
}
