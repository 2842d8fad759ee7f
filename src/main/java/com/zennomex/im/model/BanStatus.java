package com.zennomex.im.model;

/**
 * GET hipsmsg/v1/im/groups/{id}/ban_status: whether the current user may not speak in the group,
 * because the whole group or the user is banned.
 */
public class BanStatus {
    private boolean banned;

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }
}
