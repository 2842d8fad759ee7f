// Stand-in for RongCloud IMLib 2.x (io.rong.imlib), which no registry serves: own code written
// from the app's calls. Thrown by RongIMClient.registerMessageType for a class without @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
