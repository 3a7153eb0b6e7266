/*
 * Binds each Note to a list row that shows five colored balls, a title, a group and a formatted
 * timestamp. The note text is split on commas into ball labels, and each label's integer value
 * picks a background drawable through BallTintMapper. The adapter reads the list it was given on
 * every bind and count, so the activity's edits show after it sends notify calls.
 */
package quasaro.buster.Daily539;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quasaro.buster.Daily539.util.BallTintMapper;
import quasaro.buster.Daily539.db.model.Note;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    /**
     * The caller's list instance, not a copy, so getItemCount and binds follow its changes.
     */
    private List<Note> notes;
    private Context context;

    NoteAdapter(Context context, List<Note> notes) {
        this.notes = notes;
        this.context = context;
    }


    /**
     * Parses the stored "yyyy-MM-dd HH:mm:ss" form and reformats it for display. Any text that
     * does not parse shows as an empty string.
     */
    private String formatDate(String dateStr) {
        String date;
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dd = fmt.parse(dateStr);

            fmt = new SimpleDateFormat(" MM月 dd日 (HH:mm) -");
            date = fmt.format(dd);
        } catch (ParseException e) {
            date = "";
        }
        return date;
    }

    /**
     * Returns the parsed integer, or 0 when parsing fails.
     */
    private static int ballNumber(String entry) {
        try {
            return Integer.parseInt(entry);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        // A new mapper is created for every bind, so it holds no state between rows.
        BallTintMapper mapper = new BallTintMapper();
        Note note = notes.get(position);

        // The first five comma-separated entries are shown, and extra entries are ignored. A
        // missing entry shows as blank. An entry that is no whole number, as with "lucky" or " 2"
        // in "1, 2", is read as 0, which colorFor maps to ball5.
        String[] splt = Arrays.copyOf(note.getNote().split(","), 5);
        // The null padding that copyOf adds also becomes 0, because Integer.parseInt(null) throws
        // NumberFormatException.
        int c1 = mapper.colorFor(ballNumber(splt[0]));
        int c2 = mapper.colorFor(ballNumber(splt[1]));
        int c3 = mapper.colorFor(ballNumber(splt[2]));
        int c4 = mapper.colorFor(ballNumber(splt[3]));
        int c5 = mapper.colorFor(ballNumber(splt[4]));

        holder.ball1.setText(splt[0]);
        holder.ball2.setText(splt[1]);
        holder.ball3.setText(splt[2]);
        holder.ball4.setText(splt[3]);
        holder.ball5.setText(splt[4]);

        // The group label always gets the same green, whatever the note holds.
        holder.groupText.setTextColor(Color.parseColor("#42A02B"));
        holder.ball1.setBackgroundResource(c1);
        holder.ball2.setBackgroundResource(c2);
        holder.ball3.setBackgroundResource(c3);
        holder.ball4.setBackgroundResource(c4);
        holder.ball5.setBackgroundResource(c5);

        holder.titleText.setText(note.getTitle());
        holder.groupText.setText(note.getGroup());
        // Decodes the HTML entity so the row shows a bullet character.
        holder.dot.setText(Html.fromHtml("&#8226;"));
        holder.timeText.setText(formatDate(note.getTimestamp()));
    }


    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_list_row, parent, false);

        return new NoteViewHolder(view);
    }

    /**
     * Holds the row's views so that binding does not repeat findViewById calls.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView ball1;
        TextView ball2;
        TextView ball3;
        TextView ball4;
        TextView ball5;
        TextView noteText;
        TextView dot;
        TextView timeText;
        TextView groupText;
        TextView titleText;

        NoteViewHolder(View view) {
            super(view);

            noteText = view.findViewById(R.id.note);
            dot = view.findViewById(R.id.dot);
            titleText = view.findViewById(R.id.lsttxt1);
            groupText = view.findViewById(R.id.MAgroup);
            timeText = view.findViewById(R.id.timestamp);

            ball1 = view.findViewById(R.id.Rtext1);
            ball2 = view.findViewById(R.id.Rtext2);
            ball3 = view.findViewById(R.id.Rtext3);
            ball4 = view.findViewById(R.id.Rtext4);
            ball5 = view.findViewById(R.id.Rtext5);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
