/*
 * Draws textured and plain-colour rectangles with OpenGL ES 1.0: create uploads a bitmap, and the
 * draw methods place it by anchor, crop a source rectangle, or rotate and scale it. Every
 * rectangle goes through quad, which refills the shared static vertex buffer and draws a
 * four-vertex triangle strip.
 */
package com.galsatix.branch.google.free;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

class MGTexture {
    // the J2ME anchors that the native game passes
    static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32;

    int id;
    int width;
    int height;
    boolean usecolor;
    int color;

    /**
     * Needs a current GL context. The new texture is left bound, and width and height keep the
     * bitmap's pixel size for later coordinate maths.
     */
    static MGTexture create(Bitmap bitmap, GL10 gl) {
        MGTexture texture = new MGTexture();
        texture.width = bitmap.getWidth();
        texture.height = bitmap.getHeight();
        int ids[] = new int[1];
        gl.glGenTextures(1, ids, 0);
        texture.id = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture;
    }

    /**
     * Example: width 64 with HCENTER moves x from 100 to 68. With no horizontal flag, x is the
     * left edge.
     */
    void paintTexture(GL10 gl, int x, int y, int anchor) {
        if ((anchor & HCENTER) != 0)
            x -= width / 2;
        else if ((anchor & RIGHT) != 0)
            x -= width;
        if ((anchor & VCENTER) != 0)
            y -= height / 2;
        else if ((anchor & BOTTOM) != 0)
            y -= height;
        drawInRect(gl, x, y, width, height, 0, 0, width, height);
    }

    void drawInRect(GL10 gl, float x, float y, float w, float h, int fx, int fy, int fw, int fh) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        setColor(gl, usecolor ? color : 0xFFFFFF);
        // Turns source pixels into 0..1 coordinates. For example, fx 16 and fw 32 on a 64-wide
        // texture give u 0.25 and u2 0.75. The corners follow quad's order.
        float u = (float) fx / width, v = (float) fy / height;
        float u2 = (float) (fx + fw) / width, v2 = (float) (fy + fh) / height;
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fill(coords, u, v, u2, v, u, v2, u2, v2));
        quad(gl, x, y, w, h);
    }

    void drawInRect(GL10 gl, float x, float y, float w, float h, int fx, int fy, int fw, int fh, float scaleX,
                    float scaleY, float angle) {
        // Moves the origin to the rectangle's centre so rotation and scaling pivot there. The push
        // and pop leave the caller's matrix unchanged.
        gl.glPushMatrix();
        gl.glTranslatef(x + w / 2, y + h / 2, 0);
        gl.glRotatef(angle, 0, 0, 1);
        gl.glScalef(scaleX, scaleY, 1);
        drawInRect(gl, -w / 2, -h / 2, w, h, fx, fy, fw, fh);
        gl.glPopMatrix();
    }

    static void drawRectColor(GL10 gl, int x, int y, int w, int h, int color) {
        // Switches texturing off so the quad takes only the colour, then turns both states back
        // on.
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        setColor(gl, color);
        quad(gl, x, y, w, h);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    static void setClip(int x, int y, int w, int h) {
        CApp.glcontext.glEnable(GL10.GL_SCISSOR_TEST);
        // GL counts scissor rows from the bottom, so y is flipped: app height 480, y 10 and h 100
        // give 370.
        CApp.glcontext.glScissor(x, CApp.getAppHeight() - y - h, w, h);
    }

    static void resetClip() {
        CApp.glcontext.glDisable(GL10.GL_SCISSOR_TEST);
    }

    static void clear() {
        CApp.glcontext.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    static void setColor(GL10 gl, int color) {
        // Reads 0xRRGGBB and ignores the top byte; alpha is always 1.
        gl.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, 1);
    }

    static void quad(GL10 gl, float x, float y, float w, float h) {
        // The corners go top-left, top-right, bottom-left, bottom-right, which lets the strip form
        // two triangles covering the rectangle.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fill(vertices, x, y, x + w, y, x, y + h, x + w, y + h));
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    // the corners of the quad being drawn, refilled for each quad; GL reads them at the glDrawArrays that follows
    static final FloatBuffer vertices = floats(8), coords = floats(8);

    static FloatBuffer floats(int size) {
        return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    static FloatBuffer fill(FloatBuffer buffer, float... values) {
        // Rewinds after put so GL reads from the first value. Each call writes from the start
        // again.
        buffer.put(values).position(0);
        return buffer;
    }
}
