/*
 * Shows the saved number notes in a RecyclerView and lets the user edit, rename or delete them.
 * The notes list is loaded from NoteDatabase once in onCreate and shared with NoteAdapter. Each
 * mutator updates the database first, then the list, and then notifies the adapter of the exact
 * position. Dialogs and touch handling are delegated to listener classes that receive this
 * activity and call back into those mutators. A SoundPool with three loaded clips, and a banner
 * ad, are set up alongside the list.
 */
package quasaro.buster.Daily539;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import quasaro.buster.Daily539.util.FrequencyCounter;
import quasaro.buster.Daily539.db.NoteDatabase;
import quasaro.buster.Daily539.db.model.Note;
import quasaro.buster.Daily539.recycler.DividerItemDecoration;
import quasaro.buster.Daily539.recycler.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends AppCompatActivity {
    private NoteAdapter adapter;
    NoteDatabase repository;
    /**
     * The same list instance is handed to NoteAdapter, so every change here must be followed by a
     * matching notify call on the adapter.
     */
    List<Note> notes = new ArrayList<Note>();
    private TextView emptyView;
    /**
     * Created during field initialization with this, before onCreate has run, and attached to the
     * clear button in onCreate.
     */
    public View.OnClickListener clearListener = new Main2PlayAllListener(this);

    /**
     * The sound IDs come from SoundPool.load in onCreate, and listeners pass them to play.
     */
    SoundPool soundPool;
    int shortClickId;
    int clickId;
    int trashId;


    FrequencyCounter frequencyCounter;

    /**
     * Writes the edited text to the stored row, then refreshes only that position. Position must
     * be a valid index into notes.
     */
    void replaceNoteAt(String note, int position) {
        Note n = notes.get(position);
        n.setNote(note);
        repository.updateNote(n);
        notes.set(position, n);
        adapter.notifyItemChanged(position);
        updateEmptyView();
    }

    /**
     * The positive button is labelled "update" or "save" depending on shouldUpdate. The input is
     * prefilled only when updating an existing note.
     */
    final void showNoteDialog(final boolean shouldUpdate, final Note note, final int position) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.note_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this);
        builder.setView(view);

        final EditText inputNote = view.findViewById(R.id.note);
        if (shouldUpdate && note != null) {
            inputNote.setText(note.getNote());
        }

        builder.setCancelable(false).setPositiveButton(shouldUpdate ? "update" : "save", new NoOpDialogListener(this)).setNegativeButton("cancel", new CancelDialogListener(this));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns a button only after show(). Replacing its click listener means
        // NoteSaveListener decides whether the dialog closes, for example after checking the
        // input.
        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new NoteSaveListener(this, inputNote, alertDialog, shouldUpdate, note, position));
    }

    /**
     * Same flow as replaceNoteAt, except that only the title changes and it is stored through
     * renameNote.
     */
    final void renameNoteAt(String name, int position) {
        Note renamed = notes.get(position);
        renamed.setTitle(name);
        repository.renameNote(renamed);
        notes.set(position, renamed);
        adapter.notifyItemChanged(position);
        updateEmptyView();
    }

    /**
     * The database delete reads the note before it is removed from the list. After removal, later
     * positions shift down by one.
     */
    final void deleteNote(int position) {
        repository.deleteNote(notes.get(position));
        notes.remove(position);
        adapter.notifyItemRemoved(position);
        updateEmptyView();
    }


    /**
     * The chosen item reaches Main2DialogListener together with the position captured here.
     */
    final void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你真的想刪除號碼嗎？");
        CharSequence[] deleteChoices = new CharSequence[]{"[刪除號碼?]"};
        builder.setItems(deleteChoices, new Main2DialogListener(this, position));
        builder.show();
    }

    /**
     * Checks the stored row count, not the in-memory list, so it reflects what the database holds
     * after each change.
     */
    private void updateEmptyView() {
        if (repository.getNoteCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns a new array holding the first five entries of SelectedNumbers. Those must have been
     * set with at least five entries, or indexing fails.
     */
    public  String[] pickNumbers(String[] markedNumbers) {
        String[] chosen = SelectedNumbers.getNumbers();
        return new String[]{chosen[0], chosen[1], chosen[2], chosen[3], chosen[4]};
    }

    public void loadBannerAd() {
        final AdView mAdView = findViewById(R.id.adView);
        // Initializes Mobile Ads with the ID from resources before the first ad request is built.
        MobileAds.initialize(getApplicationContext(), getString(R.string.google_banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_notes_view);
        FloatingActionButton fab = findViewById(R.id.fab);
        Button clearButton = findViewById(R.id.btn_clear);

        frequencyCounter = new FrequencyCounter();
        // Max one stream, so a new sound stops any sound still playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        shortClickId = soundPool.load(this, R.raw.short_click2, 1);
        clickId = soundPool.load(this, R.raw.click1_rebert1, 1);
        trashId = soundPool.load(this, R.raw.trashbin, 1);

        repository = new NoteDatabase(this);
        clearButton.setOnClickListener(clearListener);
        // Notes are loaded before the adapter is built, so the first layout already shows them.
        notes.addAll(repository.getAllNotes());

        fab.setOnClickListener(new Main2RefreshListener(this));
        adapter = new NoteAdapter(Main2Activity.this, notes);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the empty view matches the loaded rows.
        updateEmptyView();


        // Taps and long presses on rows go to Main2ItemListener, which can call the edit, rename
        // and delete methods above.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new Main2ItemListener(this)));
        loadBannerAd();
        Toast.makeText(Main2Activity.this, getString(R.string.act2_Msg2), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native sound resources that were loaded in onCreate.
        soundPool.release();
    }
}
