package com.zennomex.baselibrary.rxbus;

/**
 * The user logged out (Utils.logout); modules drop their session state.
 */
public class LogoutEvent {
}
