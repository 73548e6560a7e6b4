/*
 * An empty public class with no fields, methods or behavior.
 */
package com.evlalin.golf.service;

public class GolfHmsMessageService {
}
