package com.zennomex.baselibrary.rxbus;

/**
 * Signal (sticky) that the tenant options are in Hippius config "options".
 */
public class OptionsEvent {
}
