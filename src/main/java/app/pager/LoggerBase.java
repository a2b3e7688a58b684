/*
 * Abstract base holding an int level and a kind set by whichever constructor ran: 1 for no
 * arguments, 2 for a checked level, or the given kind. Level is used as a bit set by addFlags and
 * hasFlags and as an ordered value by isAtMost, and toString prints it as four characters only
 * when kind is 3.
 */
package app.pager;

public abstract class LoggerBase {
	public final int kind;
	public int level;
    public LoggerBase() {
		this.kind = 1;
	}
	public LoggerBase(int level) {
		this.kind = 2;
		com.ironsource.adapters.ironsource.a_2.k(level, "level");
        this.level = level;
    }
	public LoggerBase(int level, int kind) {
		this.kind = kind;
		this.level = level;
    }
    // Turns the four bytes of the value into characters, high byte first.
    public static String fourCharName(int value) {
        return ""+(char)(value >> 24 & 0xFF)+(char)(value >> 16 & 0xFF)+(char)(value >> 8 & 0xFF)+(char)(value & 0xFF);
    }
	public static int getTopByte(int theInt) {
		// Masking after the shift removes sign extension, so 0x80000000 gives 128, not -128.
		return 0xFF & (theInt >> 24);
	}
    public void addFlags(int flags) {
        this.level |= flags;
    }

    public boolean hasFlags(int flags) {
        int current = this.level;
        // True only when every bit of flags is set: level 0b0110 gives true for 0b0100 and false
        // for 0b1100, and flags 0 always gives true.
        return (current & flags) == flags;
    }

    public boolean isAtMost(int other) {
		com.ironsource.adapters.ironsource.a_2.k(other, "lvl");
		var current = this.level;
		if (current == 0 || other == 0) {
			throw null;
		}
		// Compares by subtraction, so level 2 against 3 gives -1 and returns true.
		return (current - other <= 0);
	}

	public abstract void logMessage(int lvl, String msg);

	@Override
	public String toString() {
		switch (kind) {
		case 3:
			return fourCharName(level);
		default:
			return super.toString();
		}
	}

	public abstract int mapValue(int v);

	public abstract int resolveCode(int code);

	public abstract int lookupValue(int v);
}
