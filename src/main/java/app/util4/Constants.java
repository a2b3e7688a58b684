package app.util4;

public abstract class Constants {
    /**
     * Assigned in the static block, so it is not a compile-time constant and callers read the
     * field.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        Constants.class.getClassLoader();
    }
}
