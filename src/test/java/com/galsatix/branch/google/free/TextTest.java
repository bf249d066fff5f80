/*
 * Checks text through CApp and the font: drawing and measuring strings in cells of the 16 by 16
 * grid, scaling, numbers, and wrapping into lines. It also checks that the strings load with the
 * version filled in, and covers UTF-8 decoding and parameter replacement. The font cells are 16
 * pixels square with no spacing, as the positions below show.
 */
package com.galsatix.branch.google.free;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TextTest extends GameHarness {
    @Test
    public void drawsAndMeasuresTextInTheFont() {
        start();
        frames(CApp.ALL_IMAGES + 1);
        CApp.drawString("AB\u20AC", 10, 20, 0xFF0000);
        String gl = drawn();
        // The euro sign is above 255 and is skipped, leaving two quads, though stringWidth still
        // counts it: 3 times 16 is 48.
        assertEquals(2, quads(gl));
        // 'A' is 65, so column 1, row 4 gives u 0.0625 and v 0.25; 'B' follows 16 pixels on, at x
        // 26.
        assertTrue(gl.contains("glColor4f 1.0 0.0 0.0 1.0\n" + region(0.0625f, 0.25f, 0.125f, 0.3125f) + "\n"
                + quad(10, 20, 16, 16)));
        assertTrue(gl.contains(region(0.125f, 0.25f, 0.1875f, 0.3125f) + "\n" + quad(26, 20, 16, 16)));
        CApp.drawStringScale(0, 0, 0, 0xFF, 3, 2);
        // String 0 is "Play"; scale 3 over 2 makes 24-pixel cells, so the fourth letter is at 72.
        assertTrue(drawn().endsWith(quad(72, 0, 24, 24) + "\nglDrawArrays 5 0 4"));
        CApp.drawNumberScale(42, 0, 0, 0xFF, 1, 2);
        // Scale 1 over 2 makes 8-pixel cells, so the second digit of 42 is at 8.
        assertTrue(drawn().endsWith(quad(8, 0, 8, 8) + "\nglDrawArrays 5 0 4"));
        CApp.drawString("XYZ".toCharArray(), 2, 0, 0, 0, 510);
        assertTrue(drawn().endsWith(quad(32, 0, 32, 32) + "\nglDrawArrays 5 0 4"));
        CApp.drawString("XYZ".toCharArray(), 1, 0, 0, 0);
        CApp.drawString(4, 0, 0, 0);
        assertEquals(5, quads(drawn()));
        assertEquals(48, CApp.stringWidth("AB\u20AC"));
        // String 0 is four letters of 16 pixels each.
        assertEquals(64, CApp.stringWidth(0));
        assertEquals(16, CApp.stringWidth("XYZ".toCharArray(), 1));
        // 16 times 1.5.
        assertEquals(24, CApp.fontHeightScale(3, 2));
    }

    @Test
    public void wrapsTextAndDrawsTheChosenLines() {
        // as in a new process, where the strings load after the sprites
        Sprites.loaded = 0;
        CApp.strings[6] = null;
        start();
        frames(1);
        // Before the strings load, parsing gives 0 lines and drawing the string is still allowed.
        assertEquals(0, CApp.parseString(6, 160, 160));
        CApp.drawString(6, 0, 0, 0);
        frames(CApp.ALL_IMAGES);
        assertEquals(8, CApp.parseString(6, 160, 160));
        drawn();
        CApp.drawTextScale(6, 0, 0, 0, 2, 3, 1, 1);
        String gl = drawn();
        // Three of the eight lines are drawn, one every 16 pixels, with spaces counted as quads
        // too.
        assertEquals("the game".length() + "wraps into".length() + "lines to".length(), quads(gl));
        assertTrue(gl.contains(quad(0, 0, 16, 16)) && gl.contains(quad(0, 16, 16, 16)));
        assertTrue(gl.contains(quad(0, 32, 16, 16)) && !gl.contains(quad(0, 48, 16, 16)));
        CApp.drawTextScale(6, 0, 0, 0, -1, 2, 1, 1);
        gl = drawn();
        assertEquals("A long".length(), quads(gl));
        assertTrue(gl.contains(quad(0, 16, 16, 16)));
        // A word wider than 48 stays alone on its line, while "b c" is exactly 48 wide and still
        // fits.
        assertEquals(Arrays.asList("a", "verylongword", "b c"), CApp.font.parseString("a verylongword b c", 48, 1));
    }

    @Test
    public void loadsTheStringsWithTheVersion() {
        start();
        frames(CApp.ALL_IMAGES + 1);
        assertEquals("Play", CApp.strings[0]);
        assertEquals("Men\u00FC", CApp.strings[4]);
        // String 5 comes out with the version filled in.
        assertEquals("Version 1.2.0", CApp.strings[5]);
    }

    @Test
    public void decodesUtf8AndReplacesTheFirstParameter() {
        byte utf8[] = {'A', (byte) 0xC3, (byte) 0xBC, (byte) 0xE2, (byte) 0x82, (byte) 0xAC, 0, 'B'};
        // Two- and three-byte sequences decode to one character each, and the 0 byte ends the
        // text, so B is dropped.
        assertEquals("A\u00FC\u20AC", CApp.readUTF(utf8, 0, utf8.length));
        // Only the first occurrence is replaced.
        assertEquals("v1.2 %1", CApp.replaceParameter("v%1 %1", "%1", "1.2"));
        assertEquals("1.2", CApp.replaceParameter("%1", "%1", "1.2"));
        assertEquals("none", CApp.replaceParameter("none", "%1", "1.2"));
    }
}
