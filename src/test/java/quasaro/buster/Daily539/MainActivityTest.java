/*
 * Tests the main screen with no draw server unless a test starts DrawPage's server around
 * startMain. Generation is driven by clicking button1 and advancing the main looper's clock, and
 * some tests first reach into the activity's TimerClickListener to fix its round limit or its
 * Random. Save, copy and share act on whatever the last generate left in the ball views and in
 * selectedNumbers.
 */
package quasaro.buster.Daily539;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import quasaro.buster.Daily539.db.NoteDatabase;
import quasaro.buster.Daily539.db.model.Note;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startWithoutDrawPage() throws InterruptedException {
        // SelectedNumbers is static, so it is cleared before each start, and the failed fetch
        // leaves it null.
        SelectedNumbers.setNumbers(null);
        activity = DrawPage.startMain();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int[] balls() {
        // Parsing fails if any ball is blank, so this is called only after a generate or a loaded
        // draw.
        int[] ids = {R.id.balltext1, R.id.balltext2, R.id.balltext3, R.id.balltext4, R.id.balltext5};
        int[] numbers = new int[5];
        for (int i = 0; i < 5; i++) {
            numbers[i] = Integer.parseInt(text(ids[i]));
        }
        return numbers;
    }

    /**
     * One round of the generate button, run to its end.
     */
    private void generate() {
        activity.findViewById(R.id.button1).performClick();
        // Two seconds of looper time lets the generate round run to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void startShowsTitleInfoAndBalls() {
        assertEquals("Daily539 V1.0.2", activity.getTitle().toString());
        // Before any generate, text1 holds the info text and the main text joined by a newline.
        assertEquals(activity.getString(R.string.info_Mess) + "\n" + activity.getString(R.string.Main_text), text(R.id.text1));
        assertEquals(R.drawable.ball1, shadowOf(activity.findViewById(R.id.balltext1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void latestDrawIsShownColouredAndPublished() throws Exception {
        HttpServer server = DrawPage.start();
        try {
            // The server runs only while the screen starts, and the draw stays on the views
            // afterwards.
            activity = DrawPage.startMain();
        } finally {
            server.stop(0);
        }
        assertEquals("Draw 115000296日期 : 2026/12/14", text(R.id.rtitle));
        assertEquals("First prize NT$8,000,000", text(R.id.winText1).trim());
        // The ';'-separated prize field is shown as one line per entry.
        assertEquals("First prize: no winner\nSecond prize: 112 winners", text(R.id.winText2));
        assertEquals("19", text(R.id.Rtext3));
        assertEquals(R.drawable.ball4, shadowOf(activity.findViewById(R.id.Rtext5).getBackground()).getCreatedFromResId());
        // The loaded draw also fills the five generated balls.
        assertArrayEquals(new int[]{3, 11, 19, 27, 38}, balls());
        assertArrayEquals(DrawPage.NUMBERS, SelectedNumbers.getNumbers());
    }

    @Test
    public void unreachableDrawPageShowsNetInfo() {
        assertEquals(activity.getString(R.string.net_Info1), text(R.id.rtitle));
        // When the fetch fails, rtitle and winText2 show the network messages instead.
        assertEquals(activity.getString(R.string.net_Info3), text(R.id.winText2));
        assertNull(SelectedNumbers.getNumbers());
    }

    @Test
    public void connectionDecidesBetweenAdAndAlert() {
        assertEquals("Ad", text(R.id.adView));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Marking both mobile and Wi-Fi disconnected makes the restarted screen show the alert
        // instead of the ad.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.info_net2), shadowOf(alert).getMessage().toString());
        assertEquals("", text(R.id.adView));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void generateGivesFiveDistinctSortedNumbersOrOneFromEachBand() {
        TimerClickListener timer = (TimerClickListener) activity.generateListener;
        // Limiting the timer to one round makes generate() finish within the two seconds.
        timer.limit = 1;
        generate();
        int[] numbers = balls();
        for (int i = 0; i < 5; i++) {
            assertTrue(numbers[i] >= 1 && numbers[i] <= 39);
            // Strictly increasing values show that the numbers are both distinct and sorted.
            assertTrue(i == 0 || numbers[i] > numbers[i - 1]);
        }
        assertEquals(activity.getString(R.string.scr_text2), text(R.id.text10));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.FrontItems)).contains(text(R.id.text1)));

        activity.findViewById(R.id.switch1).performClick();
        generate();
        // In band mode the i-th ball comes from the i-th range, and together the five ranges cover
        // 1 to 39.
        int[][] bands = {{1, 8}, {9, 17}, {18, 24}, {25, 33}, {34, 39}};
        numbers = balls();
        for (int i = 0; i < 5; i++) {
            assertTrue(numbers[i] >= bands[i][0] && numbers[i] <= bands[i][1]);
        }
    }

    @Test
    public void multiClickModeCanPickTheLastDelayAndShowsMillisecondsLeft() {
        TimerClickListener timer = (TimerClickListener) activity.generateListener;
        // nextInt always returning bound - 1 forces the largest choice, which the test expects to
        // be a delay of 1550 ms.
        timer.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        activity.findViewById(R.id.switch2).performClick();
        activity.findViewById(R.id.button1).performClick();
        // The looper is idled without advancing time, so the countdown is read while it is still
        // running.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1550, timer.delay);
        Matcher left = Pattern.compile(" - 質數分析 - (\\d+)ms 留.").matcher(text(R.id.text10));
        assertTrue(left.matches());
        // The remaining milliseconds shown can't exceed the chosen delay.
        assertTrue(Integer.parseInt(left.group(1)) <= 1550);
    }

    @Test
    public void saveStoresThePickOncePerRound() {
        generate();
        activity.findViewById(R.id.button5).performClick();
        // The second click in the same round must not store a second note.
        activity.findViewById(R.id.button5).performClick();
        List<Note> notes = new NoteDatabase(activity).getAllNotes();
        assertEquals(1, notes.size());
        assertEquals(activity.selectedNumbers, notes.get(0).getNote());
        assertEquals(5, notes.get(0).getNote().split(",").length);
        assertEquals(activity.getString(R.string.mainact_Msg1), notes.get(0).getGroup());
        assertEquals(activity.getString(R.string.mainact_Msg3), text(R.id.text10));

        generate();
        activity.findViewById(R.id.button5).performClick();
        // After a new round, a save reports the numbers with the second message, and two notes
        // exist.
        assertEquals(activity.selectedNumbers + " -> " + activity.getString(R.string.mainact_Msg2), text(R.id.text10));
        assertEquals(2, new NoteDatabase(activity).getNoteCount());
    }

    @Test
    public void copyPutsBallsAndLinkOnTheClipboard() {
        generate();
        activity.findViewById(R.id.button2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        int[] b = balls();
        // The clipboard gets the five balls joined by commas, a blank line, then the link string.
        assertEquals(b[0] + "," + b[1] + "," + b[2] + "," + b[3] + "," + b[4] + "\n\n"
                + activity.getString(R.string.app_Google_Play_links), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_msg1), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.copy_msg1), text(R.id.text1));
    }

    @Test
    public void shareSendsBallsOrHintsWhenNothingIsPicked() {
        activity.findViewById(R.id.button3).performClick();
        // With nothing generated, share starts no activity and only shows the hint in text1.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.mainact_share_msg1) + activity.getString(R.string.app_Das), text(R.id.text1));

        generate();
        activity.findViewById(R.id.button3).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // After a generate, a chooser wraps an ACTION_SEND whose text starts with the numbers and
        // a blank line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.selectedNumbers + "\n\n"));
    }

    @Test
    public void buttonsOpenNotesAndManualPick() {
        activity.findViewById(R.id.button4).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button6).performClick();
        assertEquals(Main3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogFinishesOrShowsTheExitAd() {
        activity.findViewById(R.id.button7).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.scr_EXIT_Mesg1), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the exit dialog shows the ad dialog instead of finishing.
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A back press opens a dialog, and its negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
