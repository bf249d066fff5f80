/*
 * One sound effect, loaded into a SoundPool shared by all of them and created on first use with
 * room for ALL_SOUNDS streams.
 */
package com.galsatix.branch.google.free;

import android.media.AudioManager;
import android.media.SoundPool;

class Snd {
    static SoundPool pool = new SoundPool(CApp.ALL_SOUNDS, AudioManager.STREAM_MUSIC, 0);
    int sound;
    int stream;

    Snd(int res) {
        sound = pool.load(MainActivity.activity, res, 1);
    }

    void playSnd(int id) {
        // Plays once at full volume and normal rate; only the latest stream is kept, so stopSnd
        // stops only that one.
        stream = pool.play(sound, 1, 1, 1, 0, 1);
    }

    void stopSnd() {
        pool.stop(stream);
    }

    void clearSnd() {
        pool.unload(sound);
    }
}
