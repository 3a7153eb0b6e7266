package quasaro.buster.Daily539.db.model;

/**
 * One saved pick: note holds the numbers ("3,7,12,19,25"), alot its title, magroup the group it
 * was saved from, and timestamp "yyyy-MM-dd HH:mm:ss".
 */
public class Note {
    private final long id;
    private String note;
    private String alot;
    private final String magroup;
    private final String timestamp;

    public Note(long id, String note, String alot, String magroup, String timestamp) {
        this.id = id;
        this.note = note;
        this.alot = alot;
        this.magroup = magroup;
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

    public String getAlot() {
        return alot;
    }

    public void setAlot(String alot) {
        this.alot = alot;
    }

    public String getMagroup() {
        return magroup;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
