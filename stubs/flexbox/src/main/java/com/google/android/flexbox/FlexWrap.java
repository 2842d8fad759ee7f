/*
 * Stand-in for flexbox's FlexWrap (com.google.android.flexbox), written from this app's callers:
 * NOWRAP keeps all items on one line, WRAP starts a new line when the next item doesn't fit.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
