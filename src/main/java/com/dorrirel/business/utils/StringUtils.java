/*
 * Maps SPUtils.getIDType() to UI values: "2" gives the first label and any other value gives the
 * second, while only "1" gives true.
 */
package com.dorrirel.business.utils;

public class StringUtils {
    public static String getDispatch() {
        if (SPUtils.getIDType().equals("2")) {
            return "收货单";
        } else {
            return "发货单";
        }
    }

    public static boolean getBuyType() {
        if (SPUtils.getIDType().equals("1")) {
            return true;
        } else {
            return false;
        }
    }

}
