package app.util2;

public abstract class DoubleUtils {
    public static final int ZERO = 0;

    static {
        Math.log(2.0d);
    }

    // True for finite values without a fractional part; zero counts as whole.
    public static boolean isWholeNumber(double value) {
        int exponent = Math.getExponent(value);
        boolean result = false;
        // NaN and infinities have exponent 1024, so they fall through and return false.
        if (exponent <= 1023) {
            if (value != 0.0) {
                if (!(Math.getExponent(value) <= 1023)) {
                    throw new IllegalArgumentException("not a normal value");
                }
                int valueExponent = Math.getExponent(value);
                long fractionBits = Double.doubleToRawLongBits(value) & 4503599627370495L;
                // Subnormals lack the implicit leading bit; normals get bit 52 set back.
                long significand = valueExponent == -1023 ? fractionBits << 1 : fractionBits | 4503599627370496L;
                // Set bits below the binary point mean a fractional part.
                if (52 - Long.numberOfTrailingZeros(significand) > Math.getExponent(value)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }
}
