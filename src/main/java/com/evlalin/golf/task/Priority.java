/*
 * Three task priority levels that Task hands to its superclass constructor.
 */
package com.evlalin.golf.task;

public enum Priority {
    HIGH,
    NORMAL,
    LOW;
}
