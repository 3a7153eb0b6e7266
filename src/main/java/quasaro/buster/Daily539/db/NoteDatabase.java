/*
 * Keeps saved picks in one SQLite table and maps its rows to Note objects. Each call opens the
 * readable or writable database through SQLiteOpenHelper, so the table is created on first use.
 * Updates and deletes find their row only by the Note's id, and other fields of the passed Note
 * are ignored, except the single column being written. Titles start empty at insert and are set
 * later through renameNote.
 */
package quasaro.buster.Daily539.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import quasaro.buster.Daily539.db.model.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved picks, in SQLite. Every screen opens its own instance on the same database file.
 */
public class NoteDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "notes";

    public NoteDatabase(Context context) {
        super(context, "notes_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The timestamp column is filled by SQLite at insert time, in local time, so callers never
        // supply it.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT,"
                + " alot TEXT, magroup TEXT, timestamp DATETIME DEFAULT (datetime('now','localtime')))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved note and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores the numbers under a group, with an empty title.
     */
    public void insertNote(String note, String group) {
        ContentValues values = new ContentValues();
        values.put("note", note);
        values.put("alot", "");
        values.put("magroup", group);
        // The id is assigned by AUTOINCREMENT, so each insert gets an id higher than any before
        // it.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Newest first.
     */
    public List<Note> getAllNotes() {
        List<Note> notes = new ArrayList<>();
        // Sorting by id descending gives newest first because AUTOINCREMENT ids only grow.
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                notes.add(new Note(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("note")),
                        cursor.getString(cursor.getColumnIndexOrThrow("alot")),
                        cursor.getString(cursor.getColumnIndexOrThrow("magroup")),
                        cursor.getString(cursor.getColumnIndexOrThrow("timestamp"))));
            }
        }
        return notes;
    }

    public int getNoteCount() {
        // queryNumEntries returns a long, which is cast to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public void updateNote(Note note) {
        update(note, "note", note.getNote());
    }

    public void renameNote(Note note) {
        update(note, "alot", note.getTitle());
    }

    public void deleteNote(Note note) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(note.getId())});
    }

    private void update(Note note, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Rows are matched by id alone. An id with no row changes nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(note.getId())});
    }
}
