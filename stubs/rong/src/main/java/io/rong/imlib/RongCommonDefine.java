// Stand-in for RongCloud IMLib 2.x (io.rong.imlib): history paging direction.
package io.rong.imlib;

public class RongCommonDefine {
    public enum GetMessageDirection {
        /** older than the given message, newest first */
        FRONT,
        /** newer than the given message, oldest first */
        BEHIND
    }
}
