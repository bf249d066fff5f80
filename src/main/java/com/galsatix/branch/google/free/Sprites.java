/*
 * Loads images one per call and draws parts of them described by the int arrays in Resource.zones,
 * where z[3] is the default clip width.
 */
package com.galsatix.branch.google.free;

class Sprites {
    static int loaded;

    static boolean needLoad() {
        // Stays true until load has run ALL_IMAGES times.
        return loaded < CApp.ALL_IMAGES;
    }

    static void load() {
        CApp.loadimage(loaded++);
    }

    static void draw(int zone, int x, int y) {
        draw(zone, x, y, Resource.zones[zone][3]);
    }

    static void draw(int zone, int x, int y, int clip) {
        draw(zone, x, y, clip, 0);
    }

    // side 0 keeps the left clip pixels of the zone, any other side the right ones
    static void draw(int zone, int x, int y, int clip, int side) {
        int z[] = Resource.zones[zone];
        // Example: z[3] 40, clip 10 and side 1 give skip 30, so the rightmost 10 pixels are drawn
        // 30 pixels right of x.
        int skip = side == 0 ? 0 : z[3] - clip;
        CApp.drawImage(z[0], x + skip, y, z[1] + skip, z[2], clip, z[4]);
    }

    static void draw(int zone, int x, int y, float scale) {
        draw(zone, x, y, scale, Resource.zones[zone][3]);
    }

    static void draw(int zone, int x, int y, float scale, int clip) {
        int z[] = Resource.zones[zone];
        // Scales the clipped width and the zone height, while the source size stays unscaled.
        CApp.drawImage(z[0], x, y, clip * scale, z[4] * scale, z[1], z[2], clip, z[4]);
    }

    static void drawInto(int zone, int cx, int cy, int tox, int toy) {
        int z[] = Resource.zones[zone];
        // Stretches the whole zone to fill the span between the two corners.
        CApp.drawImage(z[0], cx, cy, tox - cx, toy - cy, z[1], z[2], z[3], z[4]);
    }
}
