package com.elvivan.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import org.junit.Test;

public class MeTabTest extends MineTestCase {

    @Test
    public void theTabShowsMyNameCompanyAndPosition() {
        MeTabHost tab = meTab("zhang.wei", "Zhang#2024");
        await(() -> text(tab, R.id.srm_mine_tv_organization).length() > 0);

        assertEquals("Zhang Wei", text(tab, R.id.srm_mine_tv_user_name));
        assertEquals("Zennomex Supply", text(tab, R.id.srm_mine_tv_organization));
        assertEquals("Senior Buyer", text(tab, R.id.srm_mine_tv_role_name));
    }
}
