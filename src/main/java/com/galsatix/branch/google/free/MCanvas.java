/*
 * Hosts the OpenGL ES 1.x surface, which renders on its own GL thread. Once the size is known it
 * sets up a top-left pixel projection, then hands each frame to CApp.paint and forwards touches to
 * CApp.pointerAction. The view is published in msurface so the activity can pause and resume it.
 */
package com.galsatix.branch.google.free;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MCanvas extends GLSurfaceView implements GLSurfaceView.Renderer {
    static MCanvas msurface;

    MCanvas(Context context) {
        super(context);
        msurface = this;
        setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    // a 2D projection in the view's pixels, origin top left, for textured, blended quads
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Bottom is height and top is 0, which flips y so it grows downward, in view pixels.
        gl.glOrthof(0, width, height, 0, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Both arrays stay enabled for every later draw: MGTexture only sets their pointers, and
        // drawRectColor turns texture coordinates off and back on.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        CApp.paint(gl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CApp.pointerAction(event.getAction(), (int) event.getX(), (int) event.getY());
        // Returning true keeps this view receiving the rest of the gesture's events.
        return true;
    }
}
