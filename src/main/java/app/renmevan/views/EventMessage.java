package app.renmevan.views;

/**
 * EventBus message: code tells the receivers what changed (10 pet photo, 11 records, 12 notes,
 * 13 centre photo, 14 centre records).
 */
public class EventMessage {
    public int code;
    public Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
