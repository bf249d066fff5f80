/*
 * Drives the activity through its lifecycle and checks what CApp draws and keeps. No frames are
 * drawn before resume, one image loads per frame with the strings after the last, touches are
 * ignored while paused, textures are dropped on pause and rebuilt on resume, and everything is
 * cleared on exit. It also checks the size, time and resource queries.
 */
package com.galsatix.branch.google.free;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameHarness {
    @Test
    public void startsAndDrawsFramesOnlyAfterResume() {
        // as in a new process
        Sprites.loaded = 0;
        // Static state survives between tests, so it is reset by hand.
        CApp.needpaint = false;
        game = Robolectric.buildActivity(MainActivity.class).create().start();
        MCanvas.msurface.onSurfaceChanged(gpu.gl, 320, 480);
        // The activity is created and started but not resumed, so frames draw nothing.
        assertEquals("", frames(3));
        game.resume();
        String frame = frames(1);
        // 16384 is GL_COLOR_BUFFER_BIT and 3089 is GL_SCISSOR_TEST: each frame clears and drops
        // any clip first, and ends with glFinish.
        assertTrue(frame.contains("glClear 16384\nglDisable 3089"));
        assertTrue(frame.contains(quad(4, 4, 16, 16)));
        assertTrue(frame.contains(region(0, 0, 1, 1) + "\nglVertexPointer"));
        assertTrue(frame.endsWith("glDrawArrays 5 0 4\nglFinish"));
        // Each frame loads one image, so after ALL_IMAGES frames none is left, and the strings
        // load only on the frame after.
        assertEquals(1, Sprites.loaded);
        frames(CApp.ALL_IMAGES - 1);
        assertFalse(Sprites.needLoad());
        assertNull(CApp.strings[0]);
        frames(1);
        assertEquals("Play", CApp.strings[0]);
    }

    @Test
    public void touchMovesTheNextFrameButNotWhilePaused() {
        start();
        MCanvas.msurface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // A touch at 100, 200 moves the 64-pixel quad there on the next frame, while the touch
        // made during the pause is ignored.
        assertTrue(frames(1).contains(quad(100, 200, 64, 64)));
        game.pause();
        MCanvas.msurface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0));
        game.resume();
        assertTrue(frames(1).contains(quad(100, 200, 64, 64)));
    }

    @Test
    public void backTheGameDoesNotTakeFinishes() {
        MainActivity activity = start();
        // CApp does not take the key here, so the default back action finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsPaintingAndDropsTexturesUntilResume() {
        start();
        frames(1);
        assertNotNull(CApp.textures[3]);
        game.pause();
        assertNull(CApp.textures[3]);
        assertEquals("", frames(1));
        // While paused, CApp takes the back key itself.
        assertTrue(CApp.backPressed());
        game.resume();
        // Resume starts painting again and rebuilds the dropped texture.
        assertTrue(frames(1).contains("glFinish"));
        assertNotNull(CApp.textures[3]);
    }

    @Test
    public void exitClearsSoundsAndTextures() {
        start();
        frames(1);
        game.pause().stop().destroy();
        assertArrayEquals(new Snd[CApp.ALL_SOUNDS], CApp.sounds);
        assertArrayEquals(new MGTexture[CApp.ALL_IMAGES], CApp.textures);
        // After destroy, no frame draws anything.
        assertEquals("", frames(1));
    }

    @Test
    public void answersQueries() {
        start();
        assertEquals(MCanvas.msurface.getWidth(), CApp.getAppWidth());
        assertEquals(MCanvas.msurface.getHeight(), CApp.getAppHeight());
        assertTrue(CApp.getAppWidth() > 0);
        // getTime is the current time in milliseconds cut to an int, within a second.
        assertEquals((int) System.currentTimeMillis(), CApp.getTime(), 1000);
        int len[] = {-1};
        assertEquals(114, CApp.app.getResData(R.raw.strings, len).length);
        // The raw strings resource is 114 bytes, and its length is written into len[0].
        assertEquals(114, len[0]);
        len[0] = -1;
        assertNull(CApp.app.getResData(0, len));
        // An unknown id gives null and leaves len untouched.
        assertEquals(-1, len[0]);
    }
}
