/*
 * Holds two public string constants: a base server address and a dotted identifier string.
 */
package com.drarilin.business.control;

public class ConstensValues {

    public static final String BASE_URL = "http://api.server.example/";
    /**
     * Baidu map(百度地图)
     */
    public static final String BAIDU_LOCALTION = "com.dorrirel.business.localtion";
}
