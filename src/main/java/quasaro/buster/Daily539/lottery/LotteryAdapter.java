/*
 * Fills each row with its item's title and numbers through the two TextViews the row layout must
 * contain.
 */
package quasaro.buster.Daily539.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import quasaro.buster.Daily539.R;

/**
 * Shows LotteryItems in rows of the given layout (tab1_lot_list).
 */
public class LotteryAdapter extends ArrayAdapter<LotteryItem> {
    private final int rowLayout;

    public LotteryAdapter(Context context, int rowLayout) {
        // The layout is also passed to ArrayAdapter, but this getView inflates it itself.
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is assumed to be a row of the same layout, since its TextViews
        // are looked up by id.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        LotteryItem item = getItem(position);
        ((TextView) row.findViewById(R.id.lot_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.lot_numbers)).setText(item.numbers);
        return row;
    }
}
