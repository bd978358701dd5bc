/*
 * Stand-in for the Xiaomi ad mediation SDK: what its stand-in ads share. Answers arrive on the main
 * looper, as a network's would, and each ad shows as a plain placeholder with its word on it.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public class StandIn {
    public static void later(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * Answers a load on the main looper: the ad when the request holds the activity or container
     * that the ad needs, else an error.
     */
    public static void answer(boolean complete, Runnable loaded, Consumer<MMAdError> failed) {
        later(() -> {
            if (complete) {
                loaded.run();
            } else {
                failed.accept(new MMAdError(-1, "广告请求缺少 Activity 或广告容器"));
            }
        }, 0);
    }

    /** A placeholder ad: its word in white on a solid colour, a tap on it a click, and a button. */
    public static View view(Context context, String word, int color, String button,
                            Runnable onClick, Runnable onButton) {
        LinearLayout ad = new LinearLayout(context);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setPadding(32, 32, 32, 32);
        text.setOnClickListener(v -> onClick.run());
        Button action = new Button(context);
        action.setText(button);
        action.setOnClickListener(v -> onButton.run());
        ad.addView(text);
        ad.addView(action);
        return ad;
    }

    /** Shows a placeholder ad full screen over the activity, closed by its button. */
    public static Dialog fullScreen(Activity activity, String word, int color,
                                    Runnable onShown, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, word, color, "关闭", onClick, dialog::dismiss));
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
