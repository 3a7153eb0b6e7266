/*
 * Builds the share text, appends the draw date and winning numbers, then calls
 * ActivityHelper.shareResult, unless ballText1 is still empty, when only an info message is shown.
 */
package quasaro.buster.Daily539;

import android.view.View;

import java.util.Objects;

class ShareListener implements View.OnClickListener {
    final MainActivity activity;

    ShareListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 1, 0, 1);
        activity.buildShareText();
        activity.shareText += "\n 日期 : " + activity.drawDate;
        activity.shareText += "\n" + activity.winningNumbers;
        // The date and numbers are appended before this check, so shareText grows even when
        // nothing is shared.
        if (Objects.equals("", activity.ballText1.getText().toString())) {
            activity.infoText.setText(activity.getString(R.string.mainact_share_msg1));
            activity.infoText.append(activity.getString(R.string.app_Das));
        } else {
            ActivityHelper.shareResult();
        }
    }
}
