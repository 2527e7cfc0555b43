/*
 * Gives the upper-case pinyin initial of a city name's first character.
 */
package com.dorrirel.business.ui.module.homemore.cityview.view;

import com.dorrirel.business.ui.module.work.contactpicker.util.PinYin;

import java.util.Locale;

/**
 * 城市名的拼音首字母
 */
public class PinYin2Abbreviation {

    /**
     * 名称首字的拼音首字母（大写），如 "北京" -> "B"，用于 A-Z 分组
     */
    public static String cnpy(String chinese) {
        if (chinese == null || chinese.length() == 0) {
            return "";
        }
        // Only the first character is converted, and Locale.US keeps the upper-casing independent
        // of the device language.
        return PinYin.getPinYin(chinese.substring(0, 1)).substring(0, 1).toUpperCase(Locale.US);
    }
}
