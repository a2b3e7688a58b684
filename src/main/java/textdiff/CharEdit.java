/*
 * Immutable holder of a start character, an end character and a text, with no behaviour of its
 * own.
 */
package textdiff;

public final class CharEdit {
    public final char start;

    public final char end;

    public final String text;
    public CharEdit(char start, char end, String text) {
        super();
        this.start = start;
        this.text = text;
        this.end = end;
    }
}
