/*
 * Each test builds the activity with start, then drives frames and compares the recorded GL calls,
 * as text, with strings built by region and quad.
 */
package com.galsatix.branch.google.free;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Starts MainActivity and draws frames through MCanvas into the GL stand-in, as the GL thread would.
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    GLStandIn gpu = new GLStandIn();
    ActivityController<MainActivity> game;

    MainActivity start() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric runs no GL thread, so the size callback is called by hand with the app size
        // before any frame.
        MCanvas.msurface.onSurfaceChanged(gpu.gl, CApp.getAppWidth(), CApp.getAppHeight());
        return game.get();
    }

    // the GL calls of n frames
    String frames(int n) {
        // Clearing first drops calls from setup and earlier draws.
        gpu.calls.clear();
        for (int i = 0; i < n; i++)
            MCanvas.msurface.onDrawFrame(gpu.gl);
        return drawn();
    }

    // the GL calls since the last look
    String drawn() {
        String calls = String.join("\n", gpu.calls);
        gpu.calls.clear();
        return calls;
    }

    static String region(float u, float v, float u2, float v2) {
        // 5126 is GL_FLOAT; the corners follow the order used by MGTexture.drawInRect.
        return "glTexCoordPointer 2 5126 0 [" + u + ", " + v + ", " + u2 + ", " + v + ", " + u + ", " + v2 + ", " + u2
                + ", " + v2 + "]";
    }

    static int quads(String calls) {
        // Limit -1 keeps a trailing empty piece, so a call at the very end still counts; pieces
        // minus one is the number of draws.
        return calls.split("glDrawArrays", -1).length - 1;
    }

    static String quad(float x, float y, float w, float h) {
        // Floats print as Java prints them, so quad(10, 20, 64, 64) gives 10.0, 20.0, 74.0 and so
        // on.
        return "glVertexPointer 2 5126 0 [" + x + ", " + y + ", " + (x + w) + ", " + y + ", " + x + ", " + (y + h)
                + ", " + (x + w) + ", " + (y + h) + "]";
    }
}
