package com.zennomex.baselibrary.rxbus;

/**
 * RxBus event: a channel subscription changed, so the channel lists reload.
 */
public class ChannelUpdateEvent {
}
