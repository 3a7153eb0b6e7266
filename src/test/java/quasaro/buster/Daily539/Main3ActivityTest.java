/*
 * Tests the manual-pick grid. Main3Activity is opened through the main screen's button, and item
 * clicks are sent straight to the GridView, where the cell at position p shows p+1. The tests
 * check the picked list, the adapter's checkedPositions and the cell colours. They also check that
 * a submit needs five picks and is rejected when it repeats the pick already listed.
 */
package quasaro.buster.Daily539;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import quasaro.buster.Daily539.db.NoteDatabase;
import quasaro.buster.Daily539.db.model.Note;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    private Main3Activity activity;
    private GridView grid;

    /**
     * The manual-pick screen as the main screen's button opens it.
     */
    @Before
    public void open() throws Exception {
        MainActivity main = DrawPage.startMain();
        main.findViewById(R.id.button6).performClick();
        // The activity is built from the intent recorded by the click, as in the app.
        activity = Robolectric.buildActivity(Main3Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        grid = activity.findViewById(R.id.grid);
    }

    private void tap(int... positions) {
        for (int position : positions) {
            // The position is also passed as the item id, matching GridAdapter.getItemId.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
    }

    private int cellColor(int position) {
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    @Test
    public void tapsCheckAndUncheckUpToFiveBalls() {
        // Cell 0's colour is recorded before any tap, as the unchecked colour to compare against.
        int unchecked = cellColor(0);
        tap(0, 1, 2, 3, 4);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), activity.pickedNumbers);
        assertTrue(cellColor(0) != unchecked);

        // A sixth tap is refused with a toast, and that cell stays unchecked.
        tap(5);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        assertEquals(5, activity.pickedNumbers.size());
        assertEquals(unchecked, cellColor(5));

        tap(2);
        // Unchecking position 2 removes "3" and keeps the other picks in their order.
        assertEquals(Arrays.asList("1", "2", "4", "5"), activity.pickedNumbers);
        assertEquals(unchecked, cellColor(2));
    }

    @Test
    public void resetClearsEveryPick() {
        int unchecked = cellColor(0);
        tap(0, 10, 20);
        activity.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.pickedNumbers.isEmpty());
        assertTrue(activity.numberAdapter.checkedPositions.isEmpty());
        assertEquals(unchecked, cellColor(10));
    }

    @Test
    public void submitListsAndStoresAFullPickOnce() {
        tap(0, 1, 2, 3);
        activity.findViewById(R.id.button).performClick();
        // Four picks are not enough, so nothing is listed.
        assertEquals(0, activity.listAdapter.getCount());

        tap(38);
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.listAdapter.getCount());
        TextView title = activity.cardListView.getChildAt(0).findViewById(R.id.lot_title);
        assertEquals("1" + activity.getString(R.string.act3_Msg1), title.getText().toString());
        Note note = new NoteDatabase(activity).getAllNotes().get(0);
        // Position 38 adds "39", and the stored note lists the picks in the order they were
        // tapped.
        assertEquals("1,2,3,4,39", note.getNote());
        assertEquals(activity.getString(R.string.act3_Msg2), note.getGroup());

        // Tapping 38 twice unchecks and rechecks "39", so the pick equals the listed one and is
        // rejected.
        tap(38, 38);
        activity.findViewById(R.id.button).performClick();
        assertEquals("Same Number", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.listAdapter.getCount());
    }

    @Test
    public void backFinishesTheScreen() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
