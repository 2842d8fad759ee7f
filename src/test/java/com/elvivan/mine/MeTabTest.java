package com.elvivan.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zennomex.testing.AppTestCase;

import org.junit.Test;

public class MeTabTest extends AppTestCase {

    /** Signs in and opens the Me tab as home hosts it. */
    static MeTabHost meTab(String account, String password) {
        signIn(account, password).finish();
        return launch(MeTabHost.class, new Intent());
    }

    @Test
    public void theTabShowsMyNameCompanyAndPosition() {
        MeTabHost tab = meTab("zhang.wei", "Zhang#2024");
        await(() -> text(tab, R.id.srm_mine_tv_organization).length() > 0);

        assertEquals("Zhang Wei", text(tab, R.id.srm_mine_tv_user_name));
        assertEquals("Zennomex Supply", text(tab, R.id.srm_mine_tv_organization));
        assertEquals("Senior Buyer", text(tab, R.id.srm_mine_tv_role_name));
    }
}
