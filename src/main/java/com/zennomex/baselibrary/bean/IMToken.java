/*
 * Response subclass that carries the IM connection token on top of the inherited response fields.
 */
package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * IM connection token from smbl/v1/rong/cloud/register.
 */
public class IMToken extends Response {

    private String token;

    public String getToken() {
        return token;
    }
}
