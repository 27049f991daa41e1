/*
 * Builds and parses a dash-separated code: six base-32 characters packing day, line and num, two
 * for version, groups of five carrying every param value as decimal digits, and one check
 * character. The params must be set up by initParams before values are added or a code is decoded,
 * because decodePart3 takes widths and order from the existing list. encode appends the sum of all
 * character values mod 32; decode reads fixed offsets and does not examine that last character.
 */
package com.peldavex.encodelib;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeCode {

    /**
     * Length of each dash-separated group in the params part.
     */
    private final static int SPLIT_NUM = 5;
    private final static String SPLIT_STR = "-";

    public static SeCode build() {
        return new SeCode();
    }

    private int day;
    private int line;
    private int num;
    private int version;
    /**
     * The order and rules of these params set the layout of part 3, so encoding and decoding need
     * the same list.
     */
    private List<Param> params = new ArrayList<>();

    private SeCode() {
    }

    /**
     * Walks the params from last to first, cutting each field off the right end of the decimal
     * string. For one "#-4.2" param, "10125" gives "101.25", then "101.250", then "-01.250",
     * stored as -1.25.
     */
    private void decodePart3(String part3Result) {
        if (params == null || params.isEmpty() || TextUtils.isEmpty(part3Result)) {
            return;
        }
        part3Result = part3Result.replaceAll(SPLIT_STR, "");
        String part3 = CodeUtil.transformTo10(part3Result).toString().trim();
        if (TextUtils.isEmpty(part3)) {
            return;
        }
        Param p;
        boolean allowMinus;
        int length;
        int decimal;
        int bitIndex;
        StringBuilder valueSb;
        for (int j = params.size() - 1; j >= 0; j--) {
            p = params.get(j);
            allowMinus = p.isAllowMinus();
            length = p.getTotalLength();
            decimal = p.getDecimalLength();

            // Leading zeros lost in the base change are put back so the last field still has its
            // full width, and a signed field whose sign digit 0 was lost gets it back.
            while (part3.length() < length) {
                part3 = "0" + part3;
            }
            if (allowMinus && part3.length() == length) {
                part3 = "0" + part3;  // 补充符号位
            }

            // For a signed field the cut starts one place further left so the sign digit comes
            // along; what stays left of the cut belongs to earlier params.
            bitIndex = allowMinus ? part3.length() - 1 : part3.length();
            bitIndex -= length;
            if (bitIndex >= 0) {
                valueSb = new StringBuilder(part3.substring(bitIndex));
                part3 = part3.substring(0, bitIndex);
            } else {  // 位数不够时的逻辑
                valueSb = new StringBuilder("0");
            }

            // The point goes before the last decimal digits, and the trailing 0 keeps a rule
            // without decimals parseable: "125" becomes "125.0".
            valueSb.insert(valueSb.length() - decimal, '.').append("0");
            if (allowMinus && valueSb.charAt(0) == '1') {
                valueSb.deleteCharAt(0);
                valueSb.insert(0, "-");
            }

            Log.d("CodeUtil", "valueSb: " + Double.valueOf(valueSb.toString()));
            // setValue rounds and checks again; a value that fails leaves the param's old value.
            p.setValue(Double.valueOf(valueSb.toString()));
        }
    }

    private String encodePart1() {
        // day: 12 位, line: 6 位, num: 12 位
        int afterChange = 262144 * day + 4096 * line + num;
        String digits = CodeUtil.transformTo32(new BigInteger(String.valueOf(afterChange)));
        StringBuilder sb = new StringBuilder(digits);
        int size = sb.length();

        // Shorter results are left-padded to exactly six characters.
        for (int i = 0; i < 6 - size; i++) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * Two base-32 characters hold versions 0 to 1023.
     */
    private String encodePart2() {
        String digits = CodeUtil.transformTo32(new BigInteger(String.valueOf(version)));
        StringBuilder sb = new StringBuilder(digits);
        int size = sb.length();

        for (int i = 0; i < 2 - size; i++) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    private String encodePart3() {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int num;
        for (Param p : params) {
            // Adding 10^totalLength and dropping its leading 1 gives exactly totalLength digits: a
            // 4.2 rule and -1.25 give 10125, then "0125". totalLength must stay below 10 for the
            // power to fit an int.
            num = (int) Math.pow(10, p.getTotalLength()) + (int) Math.round(Math.abs(p.getValue()) * Math.pow(10, p.getDecimalLength()));
            String valueStr = String.valueOf(num).substring(1);
            if (p.isAllowMinus()) {
                // Only a value above 0 gets sign digit 0; zero itself gets 1.
                if (p.getValue() > 0) {
                    sb.append("0");  // 1位代表正数位
                } else {
                    sb.append("1");  // 1位代表负数位
                }
            }
            sb.append(valueStr);
        }
        Log.d("CodeUtil", "result: " + sb.toString());

        // All fields are read as one decimal number, so leading zeros of the first field drop out
        // here; decodePart3 restores them from the widths.
        String result = CodeUtil.transformTo32(new BigInteger(sb.toString()));
        sb = new StringBuilder(result);

        // 每5字符拆分位1组
        int tmp = sb.length();
        // As tmp % 5 is below 5 in every case, 5 - tmp % 5 zeros are added: 7 characters grow to
        // 10, and 10 grow to 15.
        if (tmp % SPLIT_NUM < SPLIT_NUM) {
            for (int j = 0; j < SPLIT_NUM - tmp % SPLIT_NUM; j++) {
                sb.insert(0, "0");  // 不足补0
            }
        }

        // A dash goes after every 5 characters but not at the end, and i steps by 6 to pass each
        // inserted dash: 15 characters become "xxxxx-xxxxx-xxxxx".
        for (int i = SPLIT_NUM; sb.length() - i > 1; i += (SPLIT_NUM + 1)) {
            sb.insert(i, SPLIT_STR);
        }
        Log.d("CodeUtil", "transformTo32: " + sb.toString());
        return sb.toString();
    }

    /**
     * Only updates params made by initParams; an unknown key is ignored, and a value outside the
     * rule is refused by setValue.
     */
    public SeCode addParam(String key, double value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }

        for (Param p : params) {
            if (p.getKey().equalsIgnoreCase(key)) {
                p.setValue(value);
            }
        }
        return this;
    }

    public SeCode day(int day) {
        this.day = day;
        return this;
    }

    /**
     * Reads fixed positions: characters 0–5 are part 1, 6 is a dash, 7–8 the version, then part 3
     * runs up to the last dash.
     */
    public SeCode decode(String code) {
        String part1 = code.substring(0, 6);
        String part1Result = CodeUtil.transformTo10(part1).toString(2);
        int size = part1Result.length();
        // Padding to 30 bits lets the fixed slices below line up with the packing in encodePart1.
        if (size > 0 && size < 30) {
            for (int i = 0; i < 30 - size; i++) {
                part1Result = "0" + part1Result;   // 不足补0
            }
        }
        this.day = Integer.valueOf(part1Result.substring(0,12),2);
        this.line = Integer.valueOf(part1Result.substring(12,18),2);
        this.num = Integer.valueOf(part1Result.substring(18,30),2);


        // part2: 下标6是短横线
        int pos7 = 6 + 1;
        int pos9 = 6 + 3;
        this.version = Integer.valueOf(CodeUtil.transformTo10(code.substring(pos7, pos9)).toString());

        // part3
        int pos10 = 6 + 4;
        // The last dash comes before the check character, so the dashes inside part 3 stay for
        // decodePart3 to strip.
        int lastSplitIndex = code.lastIndexOf("-");
        String part3 = code.substring(pos10, lastSplitIndex);
        decodePart3(part3);

        return this;
    }

    public String encode() {
        StringBuilder sb = new StringBuilder();
        sb.append(encodePart1());
        sb.append(SPLIT_STR);
        sb.append(encodePart2());
        sb.append(SPLIT_STR);
        sb.append(encodePart3());
        sb.append(SPLIT_STR);

        // The check sums CodeUtil.getInt over every character except dashes and keeps the
        // remainder mod 32 as one base-32 character.
        String verifyStr = sb.toString().replaceAll(SPLIT_STR, "");
        int sum = 0;
        for (int i = 0; i < verifyStr.length(); i++) {
            sum += CodeUtil.getInt(verifyStr.charAt(i));
        }

        int modNum = 32; // 根据进制数取模
        BigInteger verify = new BigInteger("" + sum).remainder(new BigInteger(String.valueOf(modNum)));
        sb.append(CodeUtil.transformTo32(verify));
        return sb.toString();
    }

    public int getDay() {
        return day;
    }

    public int getLine() {
        return line;
    }

    public int getNum() {
        return num;
    }

    public List<Param> getParams() {
        return params;
    }

    /**
     * The value of the param with that key, case ignored; 0 when there is none.
     */
    public double getParam(String key) {
        for (Param p : params) {
            if (p.getKey().equalsIgnoreCase(key)) {
                return p.getValue();
            }
        }
        return 0;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Parses groups such as "a=1#3;b=-2.5#-3.1", drops any that fail Param.decode and replaces the
     * whole list; empty input returns null and leaves the list untouched.
     */
    public SeCode initParams(String pcStr) {
        if (TextUtils.isEmpty(pcStr)) {
            return null;
        }
        List<Param> newParams = new ArrayList<>();
        Param param;
        String[] groups = pcStr.split(";");
        for (String str : groups) {
            param = Param.decode(str);
            if (param != null) {
                newParams.add(param);
            }
        }
        this.params = newParams;
        return this;
    }

    public SeCode line(int line) {
        this.line = line;
        return this;
    }

    public SeCode num(int num) {
        this.num = num;
        return this;
    }

    public SeCode removeParam(String key) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }

        // Removing through the iterator avoids a ConcurrentModificationException from the list.
        Iterator<Param> iterator = params.iterator();
        while (iterator.hasNext()) {
            Param p = iterator.next();
            if (p.getKey().equalsIgnoreCase(key)) {
                iterator.remove();
            }
        }
        return this;
    }
    @Override
    public String toString() {
        StringBuilder paramsSb = new StringBuilder();
        for (Param p : params) {
            paramsSb.append(p.toString());
            paramsSb.append("\n");
        }
        return "day: " + day + "\nline: " + line + "\nnum: " + num + "\nversion: " + version + "\n" + paramsSb.toString();
    }

    public SeCode version(int version) {
        this.version = version;
        return this;
    }
}
