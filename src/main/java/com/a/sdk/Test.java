/*
 * Holds an empty main method, so running it does nothing.
 */
package com.a.sdk;

public class Test {

    public static void main(String [] args) {
    }
}
