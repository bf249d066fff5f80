/*
 * Checks that sounds load at start, play and are cleared, and that saved bytes survive an activity
 * restart.
 */
package com.galsatix.branch.google.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class SoundAndSaveTest extends GameHarness {
    @Test
    public void loadsPlaysAndClearsSounds() {
        // The pool is static and remembers plays from earlier tests.
        shadowOf(Snd.pool).clearPlayed();
        start();
        for (Snd sound : CApp.sounds)
            assertNotNull(sound);
        CApp.playSound(2);
        assertTrue(shadowOf(Snd.pool).wasResourcePlayed(R.raw.snd2));
        assertFalse(shadowOf(Snd.pool).wasResourcePlayed(R.raw.snd1));
        CApp.stopSounds();
        // A new CApp empties the sound slots, yet playSound still plays the right resource
        // afterwards.
        new CApp();
        assertArrayEquals(new Snd[CApp.ALL_SOUNDS], CApp.sounds);
        CApp.playSound(1);
        assertTrue(shadowOf(Snd.pool).wasResourcePlayed(R.raw.snd1));
    }

    @Test
    public void savesAndLoadsAcrossARestart() {
        start();
        byte buffer[] = {9, 9, 9};
        // No save file exists yet, so 0 is returned and the buffer is left as is.
        assertEquals(0, CApp.loadData(buffer));
        assertArrayEquals(new byte[]{9, 9, 9}, buffer);
        byte saved[] = {1, 2, 3};
        CApp.saveData(saved);
        // Changing the array after saving must not change what was saved.
        saved[0] = 7;
        game.pause().stop().destroy();
        start();
        assertEquals(1, CApp.loadData(buffer));
        assertArrayEquals(new byte[]{1, 2, 3}, buffer);
    }
}
