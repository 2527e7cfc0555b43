/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.dorrirel.business.utils;

public class MeasureUtils {
}
