package com.meituan.epassport.base.widgets;

/**
 * One second of a TimerTextView countdown: when run, it moves the label on from the number it
 * showed when posted.
 */
final class TimerTickRunnable implements Runnable {
    private final TimerTextView view;
    private final int secondsLeft;

    TimerTickRunnable(TimerTextView view, int secondsLeft) {
        this.view = view;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void run() {
        view.countdownStep(secondsLeft);
    }
}
