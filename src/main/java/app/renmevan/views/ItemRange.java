/*
 * With start 3 and count 4, end() is 6; a count of 0 gives start - 1, which comes before start.
 */
package app.renmevan.views;

/**
 * Item indices start..end() inclusive.
 */
public class ItemRange {
    public final int start;
    public final int count;

    public ItemRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

    public int end() {
        return start + count - 1;
    }
}
