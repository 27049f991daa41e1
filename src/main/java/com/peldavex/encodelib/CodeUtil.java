package com.peldavex.encodelib;

import java.math.BigInteger;

/**
 * Base-32 digits (0-9 then A-V) for SeCode, and the digit count of a value's integer part.
 */
public class CodeUtil {

    private final static int RADIX = 32;

    public static String transformTo32(BigInteger value) {
        // BigInteger writes the digits above 9 in lower case, so 31 comes out as "v" until this
        // makes it "V".
        return value.toString(RADIX).toUpperCase();
    }

    public static BigInteger transformTo10(String digits) {
        return new BigInteger(digits, RADIX);
    }

    public static int getInt(char digit) {
        // Either case is read; a character outside 0-9 and A-V gives -1.
        return Character.digit(digit, RADIX);
    }

    /**
     * The sign is left out, so -12.5 and 12.5 both have 2 digits; 0.5 has 1.
     */
    public static int sizeOfValue(double value) {
        return String.valueOf((long) Math.abs(value)).length();
    }
}
