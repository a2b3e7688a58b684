/*
 * Wraps one char with value semantics: equality and hash depend only on that char, and the string
 * form reads Static(char=a) for 'a'.
 */
package textdiff;

public final class StaticChar extends ConsentFormDismissHandler
{
    
    public final char value;

    public StaticChar(char value)
    {
        super();
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only other StaticChar instances can be equal, and any state held by the parent class is
        // ignored.
        if (!(other instanceof StaticChar)) {
            return false;
        }
        StaticChar that = (StaticChar)other;
        char value = this.value;

        return value == that.value;
    }

    @Override
    public final int hashCode() {
        // Matches equals, since equal chars give equal hashes.
        return Character.hashCode(value);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Static(char");
        stringBuilder.append('=');
        stringBuilder.append(value);
        stringBuilder.append(')');

        return stringBuilder.toString();
    }


}
