package com.evlalin.golf.util;

/**
 * Declares no fields or methods.
 */
public class X5WebViewDataBase {
}
