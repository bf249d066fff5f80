/*
 * Keeps the save data in one private file, with buffer carrying the bytes both ways.
 */
package com.galsatix.branch.google.free;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

class SaveRecord {
    static final String FILE = "save";
    static byte[] buffer;

    static boolean load() {
        // Any failure, such as a missing file, returns false and leaves buffer unchanged.
        try (InputStream in = MainActivity.activity.openFileInput(FILE)) {
            buffer = in.readAllBytes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void save() throws Exception {
        try (OutputStream out = MainActivity.activity.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(buffer);
        }
    }
}
