/*
 * Stand-in for flexbox's FlexDirection (com.google.android.flexbox), written from this app's
 * callers: items run left to right.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
