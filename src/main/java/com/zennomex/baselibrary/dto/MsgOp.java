package com.zennomex.baselibrary.dto;

/**
 * Body of the older collect call (deprecated; nothing fills it).
 */
public class MsgOp {
}
