/*
 * A named number bound by a rule of total digits, decimal digits and whether a sign is allowed,
 * parsed from text such as "key=value#rule". decode splits the text, builds the rule, then passes
 * the value through setValue, which rounds half-up to the decimal count and keeps the result only
 * if isMatch accepts it. Text that fails the pattern or the rule gives null, and toString writes
 * the same form back.
 */
package com.peldavex.encodelib;

import android.util.Log;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Param {

    public static Param decode(String singleParam) {
        if (!isParam(singleParam)) {
            return null;
        }

        // Spaces are removed everywhere, so "a = 1.5 # -3.1" parses like "a=1.5#-3.1".
        String pStr = singleParam.trim().replaceAll(" ", "");
        String key = pStr.substring(0, pStr.indexOf("="));
        double value = Double.valueOf(pStr.substring(pStr.indexOf("=") + 1, pStr.indexOf("#")));
        String validDigits = pStr.substring(pStr.indexOf("#") + 1);
        // A rule with no decimal part, such as "#3", has no digits after the point.
        if (!validDigits.contains(".")) {
            validDigits += ".0";
        }
        boolean allowMinus = validDigits.contains("-");
        // A '-' anywhere in the rule allows negatives: "#-4.2" gives allowMinus true, totalLength
        // 4 and decimalLength 2, while "#3", made "3.0", gives 3 and 0.
        int totalLength = Integer.valueOf(validDigits.substring(0, validDigits.indexOf(".")).replaceAll("-", ""));
        int decimalLength = Integer.valueOf(validDigits.substring(validDigits.indexOf(".") + 1));
        Param param = new Param(key, allowMinus, totalLength, decimalLength);
        // A value that breaks its own rule makes the whole text rejected with null.
        if (param.setValue(value)) {
            return param;
        }
        return null;
    }

    public static boolean isParam(String singleParam) {
        // Dots and minus signs are stripped before matching, so "k=-1.5#-4.2" is checked as
        // "k=15#42": some key, '=', digits, '#', digits.
        Pattern pattern = Pattern.compile("^.+=[0-9]+#[0-9]+");
        Matcher matcher = pattern.matcher(singleParam.trim().replaceAll(" ", "").replaceAll("\\.", "").replaceAll("-", ""));
        return matcher.matches();
    }

    private String key;
    private double value;
    private boolean isAllowMinus;
    private int totalLength;
    private int decimalLength;

    public Param() {
    }

    public Param(String key, boolean isAllowMinus, int totalLength, int decimalLength) {
        this.key = key;
        this.isAllowMinus = isAllowMinus;
        this.totalLength = totalLength;
        this.decimalLength = decimalLength;
    }

    /**
     * True when both keys are equal, ignoring case.
     */
    public boolean diff(Param param) {
        return param.getKey().equalsIgnoreCase(key);
    }

    public int getDecimalLength() {
        return decimalLength;
    }

    public String getKey() {
        return key;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public double getValue() {
        return value;
    }

    public boolean isAllowMinus() {
        return isAllowMinus;
    }

    /**
     * The integer part's size, as CodeUtil.sizeOfValue reports it, must fit in totalLength -
     * decimalLength, which is 2 for a 4.2 rule.
     */
    public boolean isMatch(double value) {
        if (!isAllowMinus() && value < 0) {
            return false;
        }
        if (CodeUtil.sizeOfValue(value) > totalLength - decimalLength) {
            return false;
        }
        return true;
    }

    public void setAllowMinus(boolean isAllowMinus) {
        this.isAllowMinus = isAllowMinus;
    }

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public boolean setValue(double value) {
        // Building from String.valueOf keeps the double's short decimal text, so 1.005 with two
        // decimals rounds half-up to 1.01 rather than to 1.00.
        BigDecimal bg = new BigDecimal(String.valueOf(value));
        BigDecimal result = bg.setScale(decimalLength, BigDecimal.ROUND_HALF_UP);
        if (isMatch(result.doubleValue())) {
            this.value = result.doubleValue();
            return true;
        } else {
            // On rejection the stored value stays as it was.
            Log.e("SeCode", "key:" + this.key + ", " + value + " not match the rule!");
            return false;
        }
    }

    @Override
    public String toString() {
        // The value is printed as a double, so "k=5#3" prints back as "k=5.0#3.0".
        return key + "=" + value + "#" + (isAllowMinus ? "-" : "") + totalLength + "." + decimalLength;
    }
}
