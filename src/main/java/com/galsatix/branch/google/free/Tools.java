/*
 * Loads image and raw resources through the activity's resources.
 */
package com.galsatix.branch.google.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

class Tools {
    static Bitmap getBitmap(int res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this the bitmap would be scaled for screen density and no longer match the pixel
        // coordinates in Resource.zones.
        options.inScaled = false;
        return BitmapFactory.decodeResource(MainActivity.activity.getResources(), res, options);
    }

    static byte[] createByteArrayFromResource(int res) {
        try (InputStream in = MainActivity.activity.getResources().openRawResource(res)) {
            return in.readAllBytes();
        } catch (Exception e) {
            // Any failure, such as an unknown id, gives null.
            return null;
        }
    }
}
