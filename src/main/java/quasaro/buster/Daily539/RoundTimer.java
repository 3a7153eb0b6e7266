/*
 * Countdown started by TimerClickListener. Each 10 ms tick plays the click sound, shows the
 * milliseconds left and calls generateNumbers, so a longer countdown rerolls more times. On finish
 * it counts the round on its owner and sets activity.state back to 0.
 */
package quasaro.buster.Daily539;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

class RoundTimer extends CountDownTimer {
    final TimerClickListener owner;

    RoundTimer(TimerClickListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish() {
        owner.activity.historyText.setText(owner.activity.getString(R.string.scr_text2));
        owner.count += 1;
        // Every few rounds show a random message and pick a new interval
        if (owner.count == owner.limit) {
            String x = ActivityHelper.randomFrontItem();
            owner.activity.infoText.setText(x);
            owner.count = 0;
            // nextInt(11) yields 0..10, so the next limit is 3..13 rounds; count restarts at 0 and
            // is compared by equality.
            owner.limit = owner.random.nextInt(11) + 3;
        }
        owner.activity.state = 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        owner.activity.soundPool.play(owner.activity.clickSound, 1, 1, 1, 0, 1);
        // Ticks come every 10 ms and show the milliseconds left, e.g. "340ms".
        owner.activity.historyText.setText(
                " - 質數分析 - " + millisUntilFinished + "ms 留.");
        owner.activity.generateNumbers();
    }
}
