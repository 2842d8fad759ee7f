/*
 * Holds a single Image2Dialog.Builder that can be set and read back, with no other behavior.
 */
package com.zennomex.baselibrary.dto;

import com.zennomex.baselibrary.widget.Image2Dialog;

public class AppVersionDialogBuilder {
    private Image2Dialog.Builder builder;

    public Image2Dialog.Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Image2Dialog.Builder builder) {
        this.builder = builder;
    }
}
