/*
 * Holds one row of the notes table as NoteDatabase.getAllNotes builds it. Only the numbers and the
 * title can be changed, and NoteDatabase writes each back with its own update call.
 */
package quasaro.buster.Daily539.db.model;

/**
 * One saved pick: note holds the numbers ("3,7,12,19,25"), title its title (column alot), group
 * the group it was saved from (column magroup), and timestamp "yyyy-MM-dd HH:mm:ss".
 */
public class Note {
    private final long id;
    private String note;
    private String title;
    /**
     * id, group and timestamp are fixed at construction because NoteDatabase never updates those
     * columns.
     */
    private final String group;
    private final String timestamp;

    public Note(long id, String note, String title, String group, String timestamp) {
        this.id = id;
        this.note = note;
        this.title = title;
        this.group = group;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroup() {
        return group;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
