/*
 * Tests the saved-notes screen, always opened by clicking the main screen's button and building
 * Main2Activity from the intent that click records. Notes are inserted straight through a separate
 * NoteDatabase on the same file before opening. Whether a draw is loaded depends on the static
 * SelectedNumbers, which is cleared before each test and filled only while DrawPage's server runs.
 */
package quasaro.buster.Daily539;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import quasaro.buster.Daily539.db.NoteDatabase;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private NoteDatabase database;

    /**
     * SelectedNumbers is static, so it is cleared here to keep one test's draw from reaching the
     * next.
     */
    @Before
    public void noDrawYet() {
        SelectedNumbers.setNumbers(null);
        database = new NoteDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * The saved-notes screen as the main screen's button opens it.
     */
    private static Main2Activity open(MainActivity main) {
        main.findViewById(R.id.button4).performClick();
        // The click only records the intent, and the screen is then built from that intent as the
        // app would start it.
        return Robolectric.buildActivity(Main2Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(Main2Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String rowText(Main2Activity activity, int row, int id) {
        return ((TextView) list(activity).getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Sends a down and an up at the row's centre, with the main looper advanced by millis between
     * them. The tests use 10 ms for a tap and 1000 ms for a long press.
     */
    private static void press(Main2Activity activity, int row, long millis) {
        View child = list(activity).getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Events go through the list, so the touch handling attached to the RecyclerView sees them
        // as a user's.
        list(activity).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        list(activity).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsNotesOrTheEmptyView() throws Exception {
        Main2Activity activity = open(DrawPage.startMain());
        // With no notes, the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_notes_view).getVisibility());

        database.insertNote("5,12,23,31,39", "Generated pick");
        // The screen is reopened because it reads the notes only when it starts.
        activity = open(DrawPage.startMain());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_notes_view).getVisibility());
        assertEquals(1, list(activity).getChildCount());
        // The fourth number of "5,12,23,31,39" goes to the fourth ball, Rtext4.
        assertEquals("31", rowText(activity, 0, R.id.Rtext4));
        assertEquals(R.drawable.ball4, shadowOf(list(activity).getChildAt(0).findViewById(R.id.Rtext4).getBackground()).getCreatedFromResId());
        assertEquals("Generated pick", rowText(activity, 0, R.id.MAgroup));
        // The timestamp row must match the screen's format of two-digit fields, the last two in
        // parentheses and separated by a colon.
        assertTrue(rowText(activity, 0, R.id.timestamp).matches(" \\d\\d月 \\d\\d日 \\(\\d\\d:\\d\\d\\) -"));
    }

    @Test
    public void notesThatAreNotFiveNumbersStillShow() throws Exception {
        MainActivity main = DrawPage.startMain();
        // Save with no draw loaded and nothing generated stores ",,,,".
        main.findViewById(R.id.button5).performClick();
        database.insertNote("lucky", "Manual pick");
        Main2Activity activity = open(main);
        // Newest first: the "lucky" note is row 0, and the earlier save is row 1, whose first ball
        // is empty.
        assertEquals(2, list(activity).getChildCount());
        assertEquals("lucky", rowText(activity, 0, R.id.Rtext1));
        assertEquals("", rowText(activity, 1, R.id.Rtext1));
    }

    @Test
    public void tapComparesTheNoteWithTheLatestDraw() throws Exception {
        database.insertNote("1,2,4,5,6", "Manual pick");
        database.insertNote("3,7,11,19,25", "Manual pick");
        Main2Activity activity = open(DrawPage.startMain());
        // No draw is loaded yet, so a tap only shows the connection hint.
        press(activity, 0, 10);
        assertEquals("Wifi or Internet", ShadowToast.getTextOfLatestToast());

        HttpServer server = DrawPage.start();
        try {
            activity = open(DrawPage.startMain());
        } finally {
            // The draw stays in SelectedNumbers after the server stops, so later taps can still
            // compare.
            server.stop(0);
        }
        press(activity, 0, 10);
        String matched = rowText(activity, 0, R.id.lsttxt1);
        String prefix = activity.getString(R.string.act2_Msg3);
        assertTrue(matched.startsWith(prefix));
        // Row 0 is the newest note, 3,7,11,19,25, which shares 3, 11 and 19 with the draw
        // 3,11,19,27,38. The comparison uses sets, so the order and spacing of the numbers after
        // the prefix don't matter.
        assertEquals(new HashSet<>(Arrays.asList("3", "11", "19")),
                new HashSet<>(Arrays.asList(matched.substring(prefix.length()).trim().split("\\s+"))));
        // The match text is also written to the note's title column.
        assertEquals(matched, database.getAllNotes().get(0).getTitle());

        press(activity, 1, 10);
        // 1,2,4,5,6 shares no number with the draw, so it gets the no-match text and toast.
        assertEquals(activity.getString(R.string.act2_Msg1), rowText(activity, 1, R.id.lsttxt1));
        assertEquals(activity.getString(R.string.act2_Msg2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesTheNote() throws Exception {
        database.insertNote("1,2,4,5,6", "Manual pick");
        database.insertNote("3,7,11,19,25", "Manual pick");
        Main2Activity activity = open(DrawPage.startMain());
        // A long press on row 0, the newest note, opens a dialog, and its first item deletes that
        // note from the database and from the screen's list.
        press(activity, 0, 1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, database.getNoteCount());
        assertEquals("1,2,4,5,6", database.getAllNotes().get(0).getNote());
        assertEquals(1, activity.notes.size());
    }

    @Test
    public void clearDeletesEveryNote() throws Exception {
        // Four notes are inserted before opening, and the clear button must remove all of them.
        for (String note : new String[]{"1,2,3,4,5", "6,7,8,9,10", "11,12,13,14,15", "16,17,18,19,20"}) {
            database.insertNote(note, "Manual pick");
        }
        Main2Activity activity = open(DrawPage.startMain());
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, database.getNoteCount());
        assertTrue(activity.notes.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_notes_view).getVisibility());
    }

    @Test
    public void noteDialogStaysOpenUntilTextIsEntered() throws Exception {
        Main2Activity activity = open(DrawPage.startMain());
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the field empty, the positive button shows a toast and the dialog stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Enter note!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.note)).setText("lucky");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once text is entered, the same button closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
