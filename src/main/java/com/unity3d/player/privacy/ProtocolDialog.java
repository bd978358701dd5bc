package com.unity3d.player.privacy;

import android.app.AlertDialog;
import android.content.Context;

import com.unity3d.player.R;

/**
 * Asks the user to agree to the user agreement and privacy policy. Agreeing stores a value other
 * than AdsConstant.DEFAULT_SP_PROTOCOL_VALUE, so Privacy shows this dialog no more.
 */
public class ProtocolDialog extends AlertDialog {
    private ProtocolDialogCallback callback;

    public interface ProtocolDialogCallback {
        void agree();

        void cancel();
    }

    public ProtocolDialog(Context context) {
        super(context);
        setTitle(R.string.protocol_title);
        setMessage(context.getString(R.string.protocol_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.protocol_agree), (dialog, which) -> {
            context.getSharedPreferences(AdsConstant.SP_NAME, Context.MODE_PRIVATE).edit()
                    .putInt(AdsConstant.SP_PROTOCOL_KEY, 1).apply();
            callback.agree();
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.protocol_cancel), (dialog, which) -> callback.cancel());
    }

    public void setCallback(ProtocolDialogCallback callback) {
        this.callback = callback;
    }
}
