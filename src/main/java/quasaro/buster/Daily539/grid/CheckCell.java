/*
 * Draws one grid cell as centred text with a fixed height, recoloured by setChecked rather than by
 * a checked state of its own.
 */
package quasaro.buster.Daily539.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * One ball of the pick grid: its number on light grey, or white on red while checked.
 */
public class CheckCell extends TextView {
    public CheckCell(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The height of 40 dp is converted to pixels with the display density. For example, a
        // density of 2.0 gives 80 px.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        // Every new cell starts in the unchecked colours.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setBackgroundColor(checked ? Color.parseColor("#D32F2F") : Color.parseColor("#E0E0E0"));
        setTextColor(checked ? Color.WHITE : Color.BLACK);
    }
}
