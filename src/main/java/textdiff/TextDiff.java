/*
 * Immutable triple of a start value and added and removed counts. Instances are compared on all
 * three values, hashed with the usual multiply-by-31 scheme and printed field by field.
 */
package textdiff;

import app.di.qualifier.DefinitionScope;

public final class TextDiff
{

    public final int start;
    public final int added;
    public final int removed;

    public TextDiff(int start, int added, int removed)
    {
        this.start = start;
        this.added = added;
        this.removed = removed;
    }

    @Override
    final public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof TextDiff)) {
                return false;
            }

            TextDiff this2 = (TextDiff) o;
            if ((this.start == this2.start) && (this.added == this2.added) && (this.removed == this2.removed)) {
                return true;
            }


            return false;
        }
        return true;
    }

    /**
     * Example: start 1, added 2 and removed 3 give (1 * 31 + 2) * 31 + 3 = 1026.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.start);
        result = result * 31 + Integer.hashCode(this.added);
        result = result * 31 + Integer.hashCode(this.removed);
        return result;
    }

    final public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TextDiff(start=");
        sb.append(this.start);
        sb.append(", added=");
        sb.append(this.added);
        sb.append(", removed=");
        // The removed count and the closing parenthesis are passed to
        // DefinitionScope.appendIntChar, and its result is returned.
        return DefinitionScope.appendIntChar(sb, this.removed, ')');


    }
}
