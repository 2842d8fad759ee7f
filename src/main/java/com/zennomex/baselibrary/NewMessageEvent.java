package com.zennomex.baselibrary;

/**
 * RxBus event: new application messages have arrived.
 */
public class NewMessageEvent {
}
