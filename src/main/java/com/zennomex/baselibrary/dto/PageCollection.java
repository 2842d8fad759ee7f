package com.zennomex.baselibrary.dto;

/**
 * Body of the older collection listing (deprecated; nothing fills it).
 */
public class PageCollection {
}
