package com.zennomex.baselibrary.fragment;

import com.zennomex.baselibrary.bean.Organization;

/**
 * A fragment that holds application pages as cards (the app centre tabs): the JS bridge asks it
 * which tenant, and which organisation, its pages work in; the cards ask it to show a page full
 * screen or back in its card.
 */
public interface IShortCutAppFragment {

    /**
     * The tenant chosen on the tab; null while none is chosen.
     */
    String getTenantId();

    /**
     * The organisation chosen on the tab, or null.
     */
    Organization getOrganization();

    /**
     * A card's page goes full screen, with the status bar in the given colour.
     */
    void fullScreenWeb(int statusColor);

    /**
     * A card's page goes back into its card.
     */
    void smallScreenWeb();
}
