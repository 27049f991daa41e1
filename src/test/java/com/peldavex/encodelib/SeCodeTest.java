/*
 * Tests SeCode. A code built from a rule string, day, line, num, version and named values decodes
 * back to the same numbers, the last character is a check over the digits, values that break their
 * rule are refused, and Param.decode parses one rule.
 */
package com.peldavex.encodelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldavex.weaving.param.KDXSNPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeCodeTest {

    @Test
    public void aCodeDecodesBackToItsDayLineNumVersionAndValues() {
        // Values are added as Rgbmode, slant and PITCH and read back as rgbmode, Slant and pitch,
        // so names are matched without regard to case.
        String code = SeCode.build().initParams(KDXSNPattern.getFidPattern())
                .day(4000).line(63).num(17).version(5)
                .addParam("Rgbmode", 2).addParam("slant", -0.6543).addParam("PITCH", 1.5)
                .addParam("Cview", 0).addParam("VOD", 350).encode();

        SeCode decoded = SeCode.build().initParams(KDXSNPattern.getFidPattern()).decode(code);
        assertEquals(4000, decoded.getDay());
        assertEquals(63, decoded.getLine());
        assertEquals(17, decoded.getNum());
        assertEquals(5, decoded.getVersion());
        // ver and absent are never added, and both read back as 0.
        assertEquals(0, decoded.getParam("ver"), 0);
        assertEquals(2, decoded.getParam("rgbmode"), 0);
        assertEquals(-0.6543, decoded.getParam("Slant"), 0);
        assertEquals(1.5, decoded.getParam("pitch"), 0);
        assertEquals(0, decoded.getParam("cview"), 0);
        assertEquals(350, decoded.getParam("vod"), 0);
        assertEquals(0, decoded.getParam("absent"), 0);
    }

    @Test
    public void aFullWidthSignedFirstValueHundredthsAndARuleWithoutDecimalsComeBack() {
        // The test's name reads -3.0 as a signed first value at full width and 3.2 as one kept to
        // hundredths. c's rule, 2, has no decimals part.
        String rule = "a=1#-3.0;b=1#3.2;c=1#2";
        String code = SeCode.build().initParams(rule).addParam("a", 123).addParam("b", 0.29).addParam("c", 45).encode();
        SeCode decoded = SeCode.build().initParams(rule).decode(code);
        assertEquals(123, decoded.getParam("a"), 0);
        assertEquals(0.29, decoded.getParam("b"), 0);
        assertEquals(45, decoded.getParam("c"), 0);
    }

    @Test
    public void theCheckCharacterIsTheDigitSumModThirtyTwo() {
        // The digits are 0,0,8,0,0,0,0,1,0,0,0,0,7 and sum to 16. 16 mod 32 is 16, which is G in
        // the 0-9, A-V base-32 digits.
        String code = SeCode.build().initParams("a=7#2.0").day(1).version(1).encode();
        assertEquals("008000-01-00007-G", code);
    }

    @Test
    public void aValueThatBreaksItsRuleIsRefused() {
        // 123.4 and -1 are refused for w and 100 for x, so both keep their rule values, 1.5 and
        // 12. n, whose rule value is -2, is not among the two params and reads 0.
        SeCode code = SeCode.build().initParams("w=1.5#3.1;n=-2#3.0;x=12#2.0")
                .addParam("w", 123.4).addParam("w", -1).addParam("x", 100);
        assertEquals(2, code.getParams().size());
        assertEquals(0, code.getParam("n"), 0);
        assertEquals(1.5, code.getParam("w"), 0);
        assertEquals(12, code.getParam("x"), 0);
        // A value that is not a number gives no Param at all.
        assertNull(Param.decode("v=abc"));
        // 12.345 kept to two decimals comes back as 12.35.
        assertEquals(12.35, Param.decode("v=12.345#4.2").getValue(), 0);
    }
}
