/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.evlalin.golf.im.util;

public class UpLoadUtil {
}
