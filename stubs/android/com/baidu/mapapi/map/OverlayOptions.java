package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's base of overlay descriptions (markers, lines).
 */
public abstract class OverlayOptions {
}
