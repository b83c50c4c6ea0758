/*
 * Contacts screen that sets its title and places a PhoneContactFragment, created with an empty
 * bundle, into the layoutContext container. Tapping the back layout finishes the activity.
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
import cn.minovio.hll.activity.fragment.user.PhoneContactFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;

/**
 * 通讯录页面
 */

public class PhoneContactsActivity extends BaseFragmentActivity {


    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phonecontacts);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated. Without it, the titleCenter and llBackLayout calls below would hit
        // null fields.
        ButterKnife.bind(this);

        titleCenter.setText("通讯录");
        Bundle bundle = new Bundle();
        FragmentManager fr = getSupportFragmentManager();
        Fragment fragment = PhoneContactFragment.instantiate(this, PhoneContactFragment.class.getName(),bundle);

        if(fragment != null){
            FragmentTransaction ft =fr.beginTransaction();
            // replace swaps out any fragment already in the container. When the activity is
            // recreated, the restored fragment is exchanged for a fresh one instead of a second
            // being stacked on top.
            ft.replace(R.id.layoutContext, fragment);
            ft.commit();
        }
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
