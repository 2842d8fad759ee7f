/*
 * Payload-free bus event whose type alone is the signal.
 */
package com.zennomex.baselibrary.rxbus;

public class TodoApplicationUpdateEvent {
    public TodoApplicationUpdateEvent() {
    }
}
