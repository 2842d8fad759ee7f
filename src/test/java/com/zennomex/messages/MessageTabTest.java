package com.zennomex.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.messages.fragment.MessageFragment;
import com.zennomex.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MessageTabTest extends AppTestCase {

    /** Signs in, opens home and its message tab; returns the tab once its rows came in. */
    static MessageFragment messageTab(HomeActivity home) {
        ((ViewPager) home.findViewById(com.zennomex.mainlibrary.R.id.vp_fragment)).setCurrentItem(1);
        MessageFragment[] tab = new MessageFragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.getView() != null) {
                    tab[0] = (MessageFragment) f;
                }
            }
            return tab[0] != null && titles(tab[0].getView(), R.id.rcv_msg_list).contains("Order notices");
        });
        return tab[0];
    }

    /** The titles of a list's rows as shown. */
    static List<String> titles(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theTabShowsChannelsGroupsOtherTenantsAndRooms() {
        MessageFragment tab = messageTab(HomeTest.home());
        await(() -> titles(tab.getView(), R.id.rcv_msg_list).contains("Company news"));
        List<String> rows = titles(tab.getView(), R.id.rcv_msg_list);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Company news", "Order notices",
                "Audit reminders", "Other companies")));
        assertTrue(rows.toString(), !rows.contains("Quality bulletin"));
        await(() -> titles(tab.getView(), R.id.jike_room_list).contains("PO-2024-0012 coordination"));
    }
}
