/*
 * Integer codes 0 to 4 that classify why a network call failed.
 */
package com.zennomex.baselibrary.net;

/**
 * 类型错误码
 */
public class ErrorType {

    public static final int REQUEST_ERROR = 0;
    public static final int SERVER_ERROR = 1;
    public static final int CONNECT_ERROR = 2;
    public static final int UNKNOWN_ERROR = 3;
    /**
     * 登录跳转超时
     */
    public static final int LOGIN_TIME_OUT = 4;
}
