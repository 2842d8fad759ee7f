package com.zennomex.baselibrary.rxbus;

/**
 * The signed-in user's info was refreshed from the server and stored (sticky).
 */
public class UserInfoChangeEvent {
}
