package com.zennomex.baselibrary.dto;

/**
 * Answer to the registration endpoints; carries only the common fields.
 */
public class RegisterResponse extends Response {
}
