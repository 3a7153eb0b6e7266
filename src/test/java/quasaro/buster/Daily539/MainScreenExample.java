/*
 * Gets the main activity from DrawPage.startMain, then prints the activity title followed by one
 * line per listed view, giving its resource entry name and current text, to standard output;
 * nothing is asserted.
 */
package quasaro.buster.Daily539;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start: Robolectric, the host here, starts the launcher activity as a device would
 * (create, start, resume), lets the draw load from the draw-page stand-in, and this prints what
 * the main screen shows. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExample {
    @Test
    public void printMainScreen() throws InterruptedException {
        MainActivity activity = DrawPage.startMain();
        StringBuilder screen = new StringBuilder("== " + activity.getTitle() + " ==\n");
        // The array order is the printed order; every id must name a TextView in the main layout,
        // or the cast or getText below throws.
        int[] ids = {R.id.rtitle, R.id.Rtext1, R.id.Rtext2, R.id.Rtext3, R.id.Rtext4, R.id.Rtext5,
                R.id.winText1, R.id.winText2, R.id.text1, R.id.balltext1, R.id.balltext2,
                R.id.balltext3, R.id.balltext4, R.id.balltext5};
        for (int id : ids) {
            screen.append(activity.getResources().getResourceEntryName(id)).append(": ")
                    .append(((TextView) activity.findViewById(id)).getText()).append('\n');
        }
        System.out.println(screen);
    }
}
