/*
 * Stand-in for SmartRefreshLayout 1.0.5's SpinnerStyle (com.scwang.smartrefresh.layout), written
 * from this app's callers: how a header moves while the content is pulled. Translate: the header
 * slides down with the content.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
