/*
 * Mutable pair of two strings: a key and its value.
 */
package com.LorneTia.Beans;

public final class KeyValuePair {
    public String key;
    public String value;
}
