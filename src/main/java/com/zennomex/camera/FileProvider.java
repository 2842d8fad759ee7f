/*
 * Subclasses the support-library FileProvider without adding or overriding any behaviour.
 */
package com.zennomex.camera;

public class FileProvider extends android.support.v4.content.FileProvider {
}
