package com.zennomex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennomex.im.activity.ConversationHistoryActivity;
import com.zennomex.im.activity.MsgSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * I25-I29, I32: the history of group 10002, where li.na wrote "the price list is ready" and sent
 * prices.xlsx, zhang.wei answered "thanks, price looks fine", and wang.fang sent a picture and
 * the link "Audit plan" (in November 2023).
 */
public class GroupHistoryTest extends GroupTestCase {

    private static MsgSearchActivity search() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgSearchActivity.class);
        intent.putExtra("extra_target_id", QUALITY);
        intent.putExtra("extra_conversation_type", 2);
        return launch(MsgSearchActivity.class, intent);
    }

    @Test
    public void findsWordsAndShowsAHitInContext() {
        MsgSearchActivity search = search();
        ViewGroup bar = search.findViewById(R.id.search_bar);
        ((TextView) bar.getChildAt(0)).setText("price");
        await(() -> rows(search, R.id.rcv_list) == 3);
        tapRow(search, R.id.rcv_list, "the price list is ready");
        Activity record = next(search);
        await(() -> rows(record, R.id.rcv_list) == 5);
    }

    @Test
    public void picksADayWithMessages() {
        MsgSearchActivity search = search();
        await(() -> {
            click(search, R.id.lyt_date);
            return shadowOf(search).peekNextStartedActivity() != null;
        });
        assertEquals("com.zennomex.baselibrary.calendar.CalendarActivity",
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        result(search, 1, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, "2023-11-14"));
        Activity record = next(search);
        await(() -> rows(record, R.id.rcv_list) > 0);
    }

    @Test
    public void showsPicturesFullScreen() {
        MsgSearchActivity search = search();
        click(search, R.id.lyt_pic_video);
        Activity pictures = next(search);
        await(() -> rows(pictures, R.id.rcv_list) == 2);
        tapRow(pictures, R.id.rcv_list, 1);
        Activity pager = next(pictures);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void listsLinksByYear() {
        MsgSearchActivity search = search();
        click(search, R.id.lyt_link);
        Activity links = next(search);
        await(() -> rows(links, R.id.rcv_list) == 2);
        tapRow(links, R.id.rcv_list, "Audit plan");
        assertEquals("com.zennomex.webview.WebActivity", shadowOf(links).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsAMembersMessages() {
        MsgSearchActivity search = search();
        click(search, R.id.lyt_group_member);
        Activity members = next(search);
        await(() -> rows(members, R.id.rcv_list) > 0);
        tapRow(members, R.id.rcv_list, "Li Na");
        Activity history = next(members);
        await(() -> rows(history, R.id.rcv_list) == 2);
    }

    @Test
    public void listsFilesAndTheHitsOfAGlobalSearch() {
        MsgSearchActivity search = search();
        click(search, R.id.lyt_file);
        Activity files = next(search);
        await(() -> rows(files, R.id.rcv_list) == 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationHistoryActivity.class);
        intent.putExtra("extra_name", "Quality Circle");
        intent.putExtra("extra_target_id", QUALITY);
        intent.putExtra("extra_type", 2);
        intent.putExtra("extra_key", "price");
        Activity hits = launch(ConversationHistoryActivity.class, intent);
        await(() -> rows(hits, R.id.rcv_list) == 3);
    }
}
