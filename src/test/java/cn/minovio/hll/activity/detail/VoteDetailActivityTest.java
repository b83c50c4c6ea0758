/*
 * Opens entry 20004 as a fresh VoteDetailActivity and, signed in as 13800000003, checks the entry
 * text and the vote label before and after one vote. A second open reloads from the server, where
 * the count stays at 1 and a repeated vote is refused. It then follows the contribution list tap
 * and checks that the ranking names the voter with one vote.
 */
package cn.minovio.hll.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A contest entry opened from its chat card (EaseChatRowText): vote once, see the voters' ranking. */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailActivityTest {

    /** The entry 小楷《心经》 as the card's tap opens it. */
    static VoteDetailActivity open() throws Exception {
        // The id extra picks the entry. Each call builds a new activity, so a second call shows
        // what the server holds now.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class).putExtra("id", "20004");
        VoteDetailActivity entry = Robolectric.buildActivity(VoteDetailActivity.class, card).setup().get();
        AppRunner.idle(1500);
        // The guide over the screen is tapped away before any other tap.
        entry.guideView.performClick();
        return entry;
    }

    @Test
    public void votesOnceAndShowsTheVoters() throws Exception {
        // The user must be signed in before open(), since the vote is cast as that user, 陈远.
        AppRunner.login("13800000003", "123456");
        VoteDetailActivity entry = open();
        String text = AppRunner.screenText(entry);
        assertTrue(text, text.contains("小楷《心经》") && text.contains("苏青") && text.contains("陶瓷艺术系2016级") && text.contains("青花小盏"));
        TextView votes = (TextView) entry.findViewById(R.id.tv_votes);
        // No vote has been cast yet, so the label reads 投票 0.
        assertEquals("投票 0", votes.getText().toString());

        entry.findViewById(R.id.flVoteBtn).performClick();
        AppRunner.idle(1000);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // After a successful vote the same label turns into 已投票 with the count raised to 1,
        // without reopening.
        assertEquals("已投票 1", votes.getText().toString());

        // opened again, the server has counted the vote once and takes no second one
        entry = open();
        // The fresh screen still shows 1, so the count comes from the server.
        assertEquals("已投票 1", ((TextView) entry.findViewById(R.id.tv_votes)).getText().toString());
        entry.findViewById(R.id.flVoteBtn).performClick();
        AppRunner.idle(1000);
        // The second tap is refused with 您已投过票, and no second vote is counted.
        assertEquals("您已投过票", ShadowToast.getTextOfLatestToast());

        // the contribution ranking lists the voter
        entry.findViewById(R.id.layoutVotingContributionList).performClick();
        // The tap starts the ranking screen, and follow waits up to 3000 for it.
        Activity ranking = AppRunner.follow(entry, 3000);
        AppRunner.idle(1000);
        text = AppRunner.screenText(ranking);
        // The voter's name is followed by 1票 on the next line.
        assertTrue(text, text.contains("贡献排行榜") && text.contains("陈远\n1票"));
    }
}
