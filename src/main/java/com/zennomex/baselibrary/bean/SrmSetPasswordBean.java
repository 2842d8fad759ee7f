package com.zennomex.baselibrary.bean;

import com.zennomex.baselibrary.dto.Response;

/**
 * Answer to iam/hzero/v1/users/reset-password/by-account; carries only the common fields.
 */
public class SrmSetPasswordBean extends Response {
}
