/*
 * Maps the game's image, sound and string indexes to Android resource ids and defines the sprite
 * zones that Sprites draws from.
 */
package com.galsatix.branch.google.free;

class Resource {
    /**
     * Index i here is image i for CApp; zones refer to images by this index, so zone 3 uses image
     * 4.
     */
    static final int images[] = {R.drawable.img0, R.drawable.img1, R.drawable.img2, R.drawable.img3,
            R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8};
    static final int sounds[] = {R.raw.snd0, R.raw.snd1, R.raw.snd2, R.raw.snd3};
    static final int RES_STRINGS = R.raw.strings;

    // the sprite zones: image, x, y, w, h
    static final int zones[][] = {{0, 0, 0, 64, 64}, {1, 16, 0, 32, 48}, {2, 0, 32, 64, 32}, {4, 8, 8, 48, 48},
            {5, 0, 0, 32, 64}, {6, 32, 32, 32, 32}, {7, 0, 0, 64, 64}, {8, 16, 16, 32, 32}};
}
