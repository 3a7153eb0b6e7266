/*
 * Feeds the pick grid one CheckCell per ball string. Its checked state lives only in
 * checkedPositions, which the activity edits directly. A cell's colours change on the next
 * getView, so the activity must refresh the grid after editing the list.
 */
package quasaro.buster.Daily539.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import quasaro.buster.Daily539.Main3Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick grid's balls as CheckCells; a cell shows checked while its position is in
 * checkedPositions.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * contains(position) autoboxes, so matching is by Integer value. A position added twice stays
     * checked until both copies are removed.
     */
    public final List<Integer> checkedPositions = new ArrayList<>();
    private final String[] balls;
    private final Main3Activity activity;

    public GridAdapter(String[] balls, Main3Activity activity) {
        this.balls = balls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return balls.length;
    }

    @Override
    public Object getItem(int position) {
        return balls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled CheckCell is reused, and text and colours are always reset, so no state
        // carries over from its previous position.
        CheckCell cell = convertView instanceof CheckCell ? (CheckCell) convertView : new CheckCell(activity);
        cell.setText(balls[position]);
        cell.setChecked(checkedPositions.contains(position));
        return cell;
    }
}
