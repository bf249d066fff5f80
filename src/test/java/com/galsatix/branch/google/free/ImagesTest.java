/*
 * Checks how CApp turns image calls into GL calls: loading and sizes, whole images, source
 * rectangles, stretched and rotated quads, filled rectangles, scissor clips, anchors, tinting and
 * sprite zones. Image 1 is 64 by 64 pixels and image 3 is 256 by 256, which the expected
 * coordinates below rely on.
 */
package com.galsatix.branch.google.free;

import static org.junit.Assert.*;

import org.junit.Test;

public class ImagesTest extends GameHarness {
    @Test
    public void drawsImagesRectanglesAndClips() {
        start();
        frames(1);
        assertTrue(CApp.loadimage(8));
        // Indexes from ALL_IMAGES up are out of range: loading fails and both sizes read 0.
        assertFalse(CApp.loadimage(CApp.ALL_IMAGES));
        assertEquals(64, CApp.imageWidth(0));
        assertEquals(256, CApp.imageHeight(3));
        assertEquals(0, CApp.imageWidth(CApp.ALL_IMAGES));
        assertEquals(0, CApp.imageHeight(CApp.ALL_IMAGES));
        // Dropping the calls so far lets the checks see only the draws below.
        drawn();
        CApp.drawImage(1, 10, 20, 0);
        CApp.drawImage(1, 5, 6, 16, 32, 8, 16);
        CApp.drawImage(1, 1, 2, 30, 40, 0, 0, 32, 64);
        CApp.drawImage(1, 1f, 2f, 30f, 40f, 0, 0, 64, 32);
        CApp.drawImage(1, 0f, 0f, 20f, 10f, 0, 0, 64, 64, 2f, 3f, 90f);
        CApp.fillRect(1, 2, 3, 4, 0xFF0000);
        CApp.clip(10, 20, 30, 40);
        String gl = drawn();
        // 3553 is GL_TEXTURE_2D; the first draw of image 1 creates and binds its texture.
        assertTrue(gl.startsWith("glGenTextures 1 [3] 0\nglBindTexture 3553 3"));
        assertTrue(gl.contains(region(0, 0, 1, 1) + "\n" + quad(10, 20, 64, 64)));
        // Source x 16, y 32, width 8, height 16 of 64 gives u 0.25 to 0.375 and v 0.5 to 0.75,
        // drawn at its own size.
        assertTrue(gl.contains(region(0.25f, 0.5f, 0.375f, 0.75f) + "\n" + quad(5, 6, 8, 16)));
        // Source 32 by 64 stretched to 30 by 40 gives u up to 0.5; the float call below takes 64
        // by 32, so v stops at 0.5 instead.
        assertTrue(gl.contains(region(0, 0, 0.5f, 1) + "\n" + quad(1, 2, 30, 40)));
        assertTrue(gl.contains(region(0, 0, 1, 0.5f) + "\n" + quad(1, 2, 30, 40)));
        // The center of 0, 0, 20, 10 is 10, 5, so the quad is drawn from -10, -5 under the
        // rotation and scale.
        assertTrue(gl.contains("glPushMatrix\nglTranslatef 10.0 5.0 0.0\nglRotatef 90.0 0.0 0.0 1.0\n"
                + "glScalef 2.0 3.0 1.0\nglBindTexture 3553 3\nglColor4f 1.0 1.0 1.0 1.0\n" + region(0, 0, 1, 1)
                + "\n" + quad(-10, -5, 20, 10) + "\nglDrawArrays 5 0 4\nglPopMatrix"));
        // 32888 is GL_TEXTURE_COORD_ARRAY; red 0xFF0000 becomes 1, 0, 0.
        assertTrue(gl.contains("glDisable 3553\nglDisableClientState 32888\nglColor4f 1.0 0.0 0.0 1.0\n"
                + quad(1, 2, 3, 4)));
        // 3089 is GL_SCISSOR_TEST; y 20 plus height 40 is flipped to appHeight minus 60.
        assertTrue(gl.endsWith("glEnable 3089\nglScissor 10 " + (CApp.getAppHeight() - 60) + " 30 40"));
    }

    @Test
    public void placesByAnchorAndTintsWhenAsked() {
        start();
        frames(1);
        drawn();
        CApp.drawImage(1, 100, 100, MGTexture.HCENTER | MGTexture.VCENTER);
        CApp.drawImage(1, 100, 100, MGTexture.RIGHT | MGTexture.BOTTOM);
        CApp.drawImage(1, 100, 100, 4 | 16);
        CApp.setFontColor(0x00FF00);
        CApp.drawImage(3, 0, 0, 0);
        String gl = drawn();
        // A 64-pixel image at 100 starts at 68 when centered and at 36 when right and bottom
        // aligned; 4 | 16 sets neither flag and stays at 100, untinted.
        assertTrue(gl.contains(quad(68, 68, 64, 64)));
        assertTrue(gl.contains(quad(36, 36, 64, 64)));
        assertTrue(gl.contains("glColor4f 1.0 1.0 1.0 1.0\n" + region(0, 0, 1, 1) + "\n" + quad(100, 100, 64, 64)));
        // After setFontColor, image 3 is drawn tinted green.
        assertTrue(gl.contains("glColor4f 0.0 1.0 0.0 1.0\n" + region(0, 0, 1, 1) + "\n" + quad(0, 0, 256, 256)));
    }

    @Test
    public void drawsSpritesClippedScaledAndStretched() {
        start();
        frames(1);
        drawn();
        CApp.drawSprite(1, 10, 20);
        CApp.drawSprite(1, 10, 20, 8);
        CApp.drawSprite(1, 10, 20, 8, 1);
        CApp.drawSpriteScale(1, 10, 20, 3, 2);
        CApp.drawSpriteScale(1, 10, 20, 3, 2, 8);
        CApp.drawSpriteInto(1, 0, 0, 100, 50);
        String gl = drawn();
        // Zone 1 is x 16, y 0, 32 by 48 in image 1, which gives u 0.25 to 0.75 and v 0 to 0.75.
        assertTrue(gl.contains(region(0.25f, 0, 0.75f, 0.75f) + "\n" + quad(10, 20, 32, 48)));
        // Clip 8 keeps the left 8 pixels, or with side 1 the right 8, shifted 24 right to x 34.
        assertTrue(gl.contains(region(0.25f, 0, 0.375f, 0.75f) + "\n" + quad(10, 20, 8, 48)));
        assertTrue(gl.contains(region(0.625f, 0, 0.75f, 0.75f) + "\n" + quad(34, 20, 8, 48)));
        // Scale arguments 3 and 2 give a factor of 1.5: 32 by 48 becomes 48 by 72, and the 8-pixel
        // clip becomes 12 by 72.
        assertTrue(gl.contains(region(0.25f, 0, 0.75f, 0.75f) + "\n" + quad(10, 20, 48, 72)));
        assertTrue(gl.contains(region(0.25f, 0, 0.375f, 0.75f) + "\n" + quad(10, 20, 12, 72)));
        assertTrue(gl.contains(region(0.25f, 0, 0.75f, 0.75f) + "\n" + quad(0, 0, 100, 50)));
        // Each of the six calls draws exactly one quad.
        assertEquals(6, quads(gl));
    }
}
