/*
 * Copies the generated numbers to the clipboard on a tap, or shows an info message instead when
 * the activity's share text is still the default.
 */
package quasaro.buster.Daily539;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

class CopyListener implements View.OnClickListener {
    final MainActivity activity;

    CopyListener(MainActivity act) {
        this.activity = act;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 1, 0, 1);
        activity.buildShareText();
        String mText = activity.getString(R.string.Main_text);
        // buildShareText must run before this check; if shareText still equals the Main_text
        // string, nothing has been generated yet, so only the message and the app_Das text are
        // shown.
        if (Objects.equals(activity.shareText, mText)) {
            activity.infoText.setText("우선 번호생성 부터 하세요 !\n");
            activity.infoText.append(activity.getString(R.string.app_Das));
        } else {
            // Puts shareText on the clipboard as plain text labelled "Copied".
            ClipData clip = ClipData.newPlainText("Copied", activity.shareText);
            ClipboardManager clipboard =
                    (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getString(R.string.copy_msg1),
                    Toast.LENGTH_SHORT).show();
            activity.infoText.setText(activity.getString(R.string.copy_msg1));
        }
    }
}
