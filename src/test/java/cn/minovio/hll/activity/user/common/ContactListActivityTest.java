/*
 * Shares a work to a chat contact. A goods-type share of a hand-built product opens the share
 * dialog over Home, and its contact option opens the contact list. Choosing the only contact and
 * confirming sends the work. The test then reads the last message of that contact's conversation
 * and checks that its sell attribute carries the product id and price.
 */
package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.ShareUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Share panel → 联系人 lists the user's contacts; the chosen one gets the work as a chat card. */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    @Test
    public void sendsAWorkToAContactAsACard() throws Exception {
        AppRunner.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the work as a detail page holds it when its share button is tapped
        Product work = new Product();
        work.product_id = "20002";
        work.product_name = "青花小盏";
        work.price = 680;
        work.index_type = 1;
        work.user = new User();
        work.user.user_id = "10002";
        ShareEntity share = new ShareEntity();
        share.type = ShareEntity.Type.goods;
        share.product = work;
        new ShareUtil(home).showShareDialog(share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_contact).performClick();

        // the list starts with the user's contacts (陈远 follows 林墨)
        ContactListActivity contacts = (ContactListActivity) AppRunner.follow(home, 1000);
        ListView list = (ListView) contacts.findViewById(R.id.listview);
        // Footer views count in the adapter, so data has loaded only once the count exceeds them;
        // subtracting them must leave exactly one row, e.g. 2 items with 1 footer.
        AppRunner.await(() -> list.getAdapter().getCount() > list.getFooterViewsCount(), 10000);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(AppRunner.screenText(contacts).contains("陈远"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppRunner.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The list screen finishing is the sign that the confirmed send went through.
        assertTrue(AppRunner.await(contacts::isFinishing, 10000));

        // The sent card is the last message in the chosen contact's conversation.
        EMMessage card = EMClient.getInstance().chatManager().getConversation("im13800000003", false).getLastMessage();
        assertEquals("20002", card.getJSONObjectAttribute("sell").getString("product_id"));
        assertEquals(680, card.getJSONObjectAttribute("sell").getInt("price"));
    }
}
