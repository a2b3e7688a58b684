package app.error;

public final class TemplateException extends RuntimeException {
    // Bit 0 of the mask drops the message, bit 1 drops the cause.
    public TemplateException(String str, IllegalArgumentException illegalArgumentException, int mask) {
        super((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : illegalArgumentException);
    }

    /**
     * Keeps both message and cause unchanged.
     */
    public TemplateException(String str, Throwable th) {
        super(str, th);
    }
}
