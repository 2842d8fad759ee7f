package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Error body of a failed request; the same fields as Response, read through its public message.
 */
public class Error extends Response {
}
