/*
 * Dialog that starts a fingerprint scan as soon as it is constructed and reports the result to a
 * FingerCheckListener. The constructor inflates the layout, gets the fingerprint service and one
 * cancellation signal, wires the cancel button, then starts authentication. System callbacks write
 * their messages into the tip text. A successful scan notifies the listener and dismisses the
 * dialog. The cancel button cancels the scan, dismisses the dialog and notifies the listener.
 * Error code 7 closes the dialog after 500 ms without notifying anyone.
 */
package com.elvivan.login.lock;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.elvivan.login.R;

public class FingerprintDialog extends Dialog {

    private Context mContext;
    private FingerprintManager fingerprintManager;
    private CancellationSignal signal;
    private FingerprintManager.AuthenticationCallback mCallback;
    private FingerCheckListener mFingerCheckListener;

    private TextView tvTip;
    private TextView tvCancel;

    /**
     * The listener is assigned last. The button click and scan results both arrive later through
     * the main thread, so they see it set.
     */
    public FingerprintDialog(Context context, FingerCheckListener fingerCheckListener) {
        super(context, R.style.Dialog_No_Border);
        mContext = context;
        setContentView(R.layout.loginsrm_dialog_fingerprint);
        initData();
        initView();
        initFingerprint();
        mFingerCheckListener = fingerCheckListener;
    }

    private void initData() {
        fingerprintManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        // One signal per dialog, used for its single authenticate call. Once cancelled, a
        // CancellationSignal stays cancelled.
        signal = new CancellationSignal();
    }

    private void initView() {
        tvTip = findViewById(R.id.tv_tip);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signal.cancel();
                dismiss();
                mFingerCheckListener.onCheckCancel();
            }
        });
    }

    /**
     * Without the permission no scan starts and mCallback stays null. Only the cancel button then
     * does anything.
     */
    private void initFingerprint() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mCallback = new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                tvTip.setText(errString);
                // Error code 7 leaves the message visible for 500 ms and then closes the dialog.
                // Any other error keeps the dialog open, showing the message.
                if (errorCode == 7) {
                    FingerprintDialog.this.closeDialog(500);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
                tvTip.setText(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                tvTip.setText("指纹识别成功");
                // The listener hears about success before the dialog is dismissed.
                mFingerCheckListener.onCheckSuccess();
                dismiss();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                tvTip.setText("指纹识别失败");
            }
        };

        // No crypto object, flags 0 and a null handler, so results come through the main looper.
        fingerprintManager.authenticate(null, signal, 0, mCallback, null);
    }

    /**
     * Posting to the main looper keeps dismiss on the UI thread whatever thread calls this.
     */
    private void closeDialog(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayMillis);
    }

    /**
     * onCheckSuccess comes only from a successful scan, and onCheckCancel only from the cancel
     * button.
     */
    public interface FingerCheckListener {
        void onCheckSuccess();

        void onCheckCancel();
    }
}
