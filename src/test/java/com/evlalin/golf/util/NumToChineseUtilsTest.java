/*
 * Checks numToCN: 10 gives 十 without a leading 一, and 25 and 100 write place units with zeros
 * dropped.
 */
package com.evlalin.golf.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumToChineseUtilsTest {

    @Test
    public void writesPlaceUnitsAndSkipsZeros() {
        assertEquals("三", NumToChineseUtils.numToCN(3));
        assertEquals("十", NumToChineseUtils.numToCN(10));
        assertEquals("二十五", NumToChineseUtils.numToCN(25));
        assertEquals("一百", NumToChineseUtils.numToCN(100));
    }
}
