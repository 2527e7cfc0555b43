/*
 * Turns a string into pinyin one character at a time with pinyin4j. A character with a reading
 * adds its first reading, lowercase and without tone marks, and any other character is copied as
 * it is.
 */
package com.dorrirel.business.ui.module.work.contactpicker.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinYin {

    /**
     * 姓名的全拼（小写、无声调），如 "张三" -> "zhangsan"；非汉字原样保留
     */
    public static String getPinYin(String input) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // A null input throws NullPointerException here; an empty input returns an empty string.
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                // If this throws, pinyin stays null and the character is copied unchanged below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
            }
            if (pinyin != null && pinyin.length > 0) {
                // Only the first of several readings is used, so each character adds exactly one
                // spelling.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
