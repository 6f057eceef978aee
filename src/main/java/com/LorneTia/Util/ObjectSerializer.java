/*
 * Turns any Serializable object into a single-line Base64 string and back, using standard Java
 * object streams. The string can be stored as text, for example in SharedPreferences. Reading back
 * needs the object's classes to be loadable, or a ClassNotFoundException follows.
 */
package com.LorneTia.Util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization of an object to a Base64 string that can be kept in SharedPreferences, and back.
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing before toByteArray flushes the object stream's buffered bytes, so the array
        // holds the complete serialized form.
        out.close();
        // NO_WRAP keeps the result on one line; deserialize decodes with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** A null or empty string gives null. */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if (str == null || str.length() == 0) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 is rethrown as IOException, so callers handle bad text and bad
            // stream data through the same exception type.
            throw new IOException(e);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return in.readObject();
        } finally {
            // Closing in finally releases the stream even when readObject throws.
            in.close();
        }
    }
}
