/*
 * Gives a button a 60-second cooldown. startDown disables it and replaces its text with a seconds
 * countdown. stopDown runs when the timer ends or the view is detached, and restores the saved
 * text and the enabled state.
 */
package com.velrania.medicalsupplies.common.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 发送验证码按钮：startDown() 后禁用并倒计时 60 秒，结束后恢复原文字
 */
public class CountdownButton extends Button {
    private static final int SECONDS = 60;
    private CountDownTimer timer;
    private CharSequence originalText;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDown() {
        // While a countdown runs, repeat calls do nothing, so the saved text is never overwritten
        // with a countdown label.
        if (timer != null) {
            return;
        }
        originalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding instead of truncating keeps the labels on whole seconds: 59,987 ms left
                // shows 60, not 59.
                setText(Math.round(millisUntilFinished / 1000.0) + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                stopDown();
            }
        }.start();
    }

    private void stopDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(originalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDown();
        super.onDetachedFromWindow();
    }
}
