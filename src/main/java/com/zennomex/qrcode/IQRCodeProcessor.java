package com.zennomex.qrcode;

import android.content.Context;

/**
 * Does what a scanned app code asks.
 */
public interface IQRCodeProcessor {
    void process(Context context, String code);
}
