/*
 * Standalone entry point that prints one fixed line to standard output.
 */
package com.evlalin.golf.activity;

public class Test {
    public static void main(String[] args){
        System.out.println("码，是4");
    }
}
