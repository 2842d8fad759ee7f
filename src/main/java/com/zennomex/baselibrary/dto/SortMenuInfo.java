package com.zennomex.baselibrary.dto;

/**
 * Body of the common-menu sort request (declared in the apps ApiService; nothing sends it).
 */
public class SortMenuInfo {
}
