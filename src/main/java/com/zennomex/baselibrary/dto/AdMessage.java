package com.zennomex.baselibrary.dto;

/**
 * A collected message of the older collection listing (deprecated; nothing reads it).
 */
public class AdMessage {
}
