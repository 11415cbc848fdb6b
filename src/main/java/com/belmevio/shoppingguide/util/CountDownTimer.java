package com.belmevio.shoppingguide.util;

/**
 * The platform's count down timer under the name the lists use.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
