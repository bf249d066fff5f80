/*
 * CApp links an OpenGL renderer to native game code and keeps all shared state in static fields:
 * texture, bitmap, sound and string arrays, a cache of wrapped text, the font, and the needpaint
 * and paused flags. Each paint(gl) call with needpaint set stores the GL context and runs tick,
 * which creates the font, loads sprites or strings and sends the clock to nativeTick. It then
 * resets the drawing state and calls nativePaint. The many draw, text and sound helpers load their
 * resources lazily on first use, so pause, resume and exit only need to drop references. The
 * constructor must run before tick or paint, because they call the native instance methods through
 * the app field set there.
 */
package com.galsatix.branch.google.free;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

class CApp {
    /**
     * These counts size the sound, image and string arrays declared at the end of the class and
     * bound every loop over them.
     */
    static final int ALL_SOUNDS = 4;
    static final int ALL_IMAGES = 9;
    static final int ALL_STRINGS = 128;

    /**
     * Clearing needpaint makes paint do nothing until repaint is called. Dropping the textures
     * makes the next draw of each image build a new one. Sounds are only stopped, not released.
     */
    public static void pause() {
        needpaint = false;
        paused = true;
        nativePause();
        stopSounds();
        clearTextures();
    }

    /**
     * Textures are cleared again before repaint sets needpaint, so the first paint after resuming
     * rebuilds each image as it is drawn.
     */
    public static void resume() {
        for (int i = 0; i < ALL_IMAGES; i++)
            textures[i] = null;
        paused = false;
        nativeResume();
        repaint();
    }

    /**
     * needpaint is cleared first, so a paint call that arrives during or after exit does nothing.
     */
    public static void exit() {
        needpaint = false;
        app.nativeExit();
        try {
            // Any failure here is ignored so exit still completes.
            clearSounds();
            clearTextures();
        } catch (Exception exception) {
        }
    }

    /**
     * Runs once per painted frame. Strings load only on a tick where Sprites.needLoad is false. A
     * null strings[0] means "not loaded yet", so a LoadStrings call that failed is retried on the
     * next tick.
     */
    public static void tick() {
        if (font == null) {
            font = new CoolFont(3, 0);
            fontColor(16776960);
        }
        if (Sprites.needLoad())
            Sprites.load();
        else if (strings[0] == null)
            LoadStrings();
        app.nativeTick(System.currentTimeMillis());
    }

    /**
     * The decoded bitmap is kept in bitmaps, not textures. A failed decode leaves the slot null,
     * so the next call tries again.
     */
    public static boolean loadimage(int id) {
        if (id < 0 || id >= ALL_IMAGES)
            return false;
        if (bitmaps[id] == null)
            bitmaps[id] = Tools.getBitmap(Resource.images[id]);
        return bitmaps[id] != null;
    }

    public static void fillRect(int x, int y, int w, int h, int color) {
        MGTexture.drawRectColor(glcontext, x, y, w, h, color);
    }

    public static void clip(int x, int y, int w, int h) {
        MGTexture.setClip(x, y, w, h);
    }

    /**
     * The texture is created on demand. An id at or above ALL_IMAGES returns 0 directly, and a
     * negative id raises an index exception that the catch turns into 0.
     */
    public static int imageWidth(int id) {
        if (id < ALL_IMAGES) {
            try {
                if (textures[id] == null) {
                    textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
                    return textures[id].width;
                } else
                    return textures[id].width;
            } catch (Exception ee) {
            }
            return 0;
        } else
            return 0;
    }

    /**
     * There is no range check here. An invalid id or a failed texture creation is caught, and the
     * method returns 0.
     */
    public static int imageHeight(int id) {
        try {
            if (textures[id] == null) {
                textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
                return textures[id].height;
            } else
                return textures[id].height;
        } catch (Exception ee) {
        }
        return 0;
    }

    /**
     * Any failure to create or draw the texture is swallowed, so that frame simply lacks the
     * image. The slot stays null, so the next draw retries the creation.
     */
    public static void drawImage(int id, int x, int y, int anchor) {
        try {
            if (textures[id] == null)
                textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
            textures[id].paintTexture(glcontext, x, y, anchor);
        } catch (Exception ee) {
        }
    }

    public static void drawImage(int id, float x, float y, float w, float h, int fx, int fy, int fw, int fh, float scaleX,
                                 float scaleY, float angle) {
        try {
            if (textures[id] == null)
                textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
            textures[id].drawInRect(glcontext, x, y, w, h, fx, fy, fw, fh, scaleX, scaleY, angle);
        } catch (Exception ee) {
        }
    }

    public static void drawImage(int id, int x, int y, int w, int h, int fx, int fy, int fw, int fh) {
        try {
            if (textures[id] == null)
                textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
            textures[id].drawInRect(glcontext, x, y, w, h, fx, fy, fw, fh);
        } catch (Exception ee) {
        }
    }

    /**
     * The source size fw by fh is also used as the destination size, so the region is drawn at its
     * natural size.
     */
    public static void drawImage(int id, int x, int y, int fx, int fy, int fw, int fh) {
        try {
            if (textures[id] == null)
                textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
            textures[id].drawInRect(glcontext, x, y, fw, fh, fx, fy, fw, fh);
        } catch (Exception ee) {
        }
    }

    public static void drawImage(int id, float x, float y, float w, float h, int fx, int fy, int fw, int fh) {
        try {
            if (textures[id] == null)
                textures[id] = MGTexture.create(Tools.getBitmap(Resource.images[id]), glcontext);
            textures[id].drawInRect(glcontext, x, y, w, h, fx, fy, fw, fh);
        } catch (Exception ee) {
        }
    }

    /**
     * Only the references are dropped. Each image is rebuilt through MGTexture.create the next
     * time it is drawn or measured.
     */
    public static void clearTextures() {
        for (int i = 0; i < ALL_IMAGES; i++) {
            textures[i] = null;
        }
    }

    static native void drawTextureRect(float x, float y, float w, float h, float fx, float fy, float fw, float fh,
                                       int angle);

    public static void drawAnimations() {

    }

    /**
     * An out-of-range id skips creation, and then sounds[id] throws inside the try, so nothing
     * plays and no error escapes.
     */
    public static void playSound(int id) {
        try {
            if (id >= 0 && id < ALL_SOUNDS && sounds[id] == null)
                sounds[id] = new Snd(Resource.sounds[id]);
            sounds[id].playSnd(id);
        } catch (Exception exception) {
        }
    }

    public static void levelUP() {

    }

    /**
     * The Snd objects are kept, so a later playSound reuses them instead of reloading.
     */
    public static void stopSounds() {
        for (int i = 0; i < ALL_SOUNDS; i++) {
            if (sounds[i] != null) {
                sounds[i].stopSnd();
            }
        }
    }

    static void drawSprite(int zone, int x, int y) {
        Sprites.draw(zone, x, y);
    }

    static void drawSprite(int zone, int x, int y, int clip) {
        Sprites.draw(zone, x, y, clip);
    }

    static void drawSprite(int zone, int x, int y, int clip, int side) {
        Sprites.draw(zone, x, y, clip, side);
    }

    /**
     * Multiplying by 1.0f forces float division. For example, 3 and 2 give 1.5f, where integer
     * division would give 1. A zero scaleZoomY gives infinity or NaN rather than an exception.
     */
    static void drawSpriteScale(int zone, int x, int y, int scaleZoomX, int scaleZoomY, int clip) {
        Sprites.draw(zone, x, y, (scaleZoomX * 1.0f) / scaleZoomY, clip);
    }

    static void drawSpriteScale(int zone, int x, int y, int scaleZoomX, int scaleZoomY) {
        Sprites.draw(zone, x, y, (scaleZoomX * 1.0f) / scaleZoomY);
    }

    static void drawSpriteInto(int zone, int cx, int cy, int tox, int toy) {
        Sprites.drawInto(zone, cx, cy, tox, toy);
    }

    /**
     * A bad id, or any error from the font, is caught, so nothing is drawn.
     */
    static void drawStringScale(int id, int x, int y, int color, int scaleZoomX, int scaleZoomY) {
        if (font != null) {
            try {
                font.drawStringScale(strings[id], x, y, color, (scaleZoomX * 1.0f) / scaleZoomY);
            } catch (Throwable ee) {
            }
        }
    }

    static void drawNumberScale(int number, int x, int y, int color, int scaleZoomX, int scaleZoomY) {
        if (font != null) {
            try {
                font.drawStringScale("" + number, x, y, color, (scaleZoomX * 1.0f) / scaleZoomY);
            } catch (Throwable ee) {
            }
        }
    }

    /**
     * needpaint is not cleared here, so once repaint is called every frame ticks and draws until
     * pause or exit. glFinish blocks until the GL commands have completed.
     */
    public static void paint(GL10 gl) {
        if (needpaint) {
            glcontext = gl;
            tick();
            MGTexture.clear();
            MGTexture.resetClip();
            app.nativePaint();
            gl.glFinish();
        }
    }

    /**
     * These instance natives are called through the app field set in the constructor.
     */
    native void nativeTick(long time);

    native void nativeExit();

    native void nativePaint();

    native boolean nativeBack();

    native void nativePointer(int type, int x, int y);

    public static boolean saveRMS() {
        return false;
    }

    public static boolean loadRMS() {
        return false;
    }

    public static boolean askLevelUP() {

        return false;
    }

    public static void freeimage(int id) {

    }

    static native void nativeInit();

    static native void nativeResume();

    static native void nativePause();

    public static void repaint() {
        needpaint = true;
    }

    public static boolean loadStep() {
        return true;
    }

    static GL10 glcontext;
    static boolean needpaint;
    static CoolFont font;

    public static void drawString(int id, int x, int y, int color) {
        drawString(strings[id], x, y, color);
    }

    public static void drawString(String text, int x, int y, int color) {
        if (font != null) {
            font.drawString(text, x, y, color);
        }
    }

    /**
     * Only the first len chars are copied. A scale of 510 becomes 2.0f, and 255 draws at normal
     * size.
     */
    public static void drawString(char[] chars, int len, int x, int y, int color, int scale) {
        if (font != null) {
            String text = "";
            for (int i = 0; i < len; i++)
                text += chars[i];
            // scale is given in 1/255 units
            font.drawStringScale(text, x, y, color, scale / 255.0f);
        }
    }

    public static void drawString(char[] chars, int len, int x, int y, int color) {
        if (font != null) {
            String text = "";
            for (int i = 0; i < len; i++)
                text += chars[i];
            drawString(text, x, y, color);
        }
    }

    public static int stringWidth(String text) {
        if (font != null)
            return font.stringWidth(text);
        return 0;
    }

    /**
     * This recolours texture slot 3, not the font. If that texture has not been created yet, the
     * exception is caught and nothing changes.
     */
    public static void setFontColor(int color) {
        try {
            textures[3].usecolor = true;
            textures[3].color = color;
        } catch (Throwable tt) {
        }
    }

    /**
     * tick calls this right after creating the font. If font is still null, the exception is
     * caught.
     */
    public static void fontColor(int color) {
        try {
            font.setFontColor(color);
        } catch (Exception eee) {
        }
    }

    public static int stringWidth(int id) {
        if (font != null) {
            try {
                return font.stringWidth(strings[id]);
            } catch (Throwable tt) {
            }
        }
        return 0;
    }

    public static int stringWidth(char[] chars, int len) {
        if (font != null) {
            String text = "";
            for (int i = 0; i < len; i++)
                text += chars[i];
            return stringWidth(text);
        }
        return 0;
    }

    /**
     * Without a font this returns 1, not 0.
     */
    public static int fontHeightScale(int scaleZoomX, int scaleZoomY) {
        if (font != null)
            return font.getHeight((scaleZoomX * 1.0f) / scaleZoomY);
        return 1;
    }

    /**
     * On success the array length is written into len[0], so len needs at least one element. When
     * no data is found, len is left untouched.
     */
    byte[] getResData(int index, int[] len) {
        byte[] data = Tools.createByteArrayFromResource(index);
        if (data != null) {
            len[0] = data.length;
            return data;
        }
        return null;
    }

    /**
     * Wrapped lines are cached per string id only. A later call for the same id with a different
     * width returns the line count from the first call. The method returns 0 when there is no font
     * or parsing gives null.
     */
    public static int parseString(int id, int width, int scaleZoomY) {
        if (font != null) {
            if (texts == null)
                texts = new Hashtable<>();
            Vector<String> lines;
            lines = texts.get(id);
            if (lines == null) {
                lines = font.parseString(strings[id], width, (width * 1.0f) / scaleZoomY);
                if (lines != null)
                    texts.put(id, lines);
            }
            if (lines != null)
                return lines.size();
        }
        return 0;
    }

    public static void drawTextScale(int id, int x, int y, int color, int line, int size, int scaleZoomX,
                                     int scaleZoomY) {
        float scale = (scaleZoomX * 1.0f) / scaleZoomY;
        Vector<String> lines;
        lines = texts.get(id);
        if (lines != null) {
            if (font != null) {
                for (int now = line; now < line + size; now++) {
                    if (now < lines.size())
                        if (now >= 0)
                            font.drawStringScale(lines.elementAt(now), x, y, color, scale);
                    // The compound assignment converts the float sum back to int, truncating any
                    // fraction each step.
                    y += font.getHeight() * scale;
                }
            }
        }
    }

    public static void ConnectedGameCenter() {
        nativeConnected();
    }

    public static void leaderboard(int id) {
        MainActivity.leaderboard(id);
    }

    public static void achivments(int id) {
        MainActivity.unlockAchievement(id);
    }

    public static void openReview() {
        MainActivity.openReview();
    }

    public static void openMoreGames() {
        MainActivity.openMoreGames();
    }

    public static int getPromoIndex() {
        return MainActivity.promoIndex;
    }

    /**
     * The long millisecond count is cut to int and wraps, so only differences between nearby calls
     * are meaningful.
     */
    public static int getTime() {
        return (int) System.currentTimeMillis();
    }

    /**
     * Returns 1 when a saved record was loaded and copied, otherwise 0.
     */
    public static int loadData(byte[] data) {
        if (SaveRecord.load()) {
            // Copies the whole saved buffer, so data must be at least SaveRecord.buffer.length
            // long. Otherwise arraycopy throws, and that is not caught here.
            System.arraycopy(SaveRecord.buffer, 0, data, 0, SaveRecord.buffer.length);
            return 1;
        }
        return 0;
    }

    public static void saveData(byte[] data) {
        try {
            // Takes a copy, so later changes to data do not alter the record until the next save.
            SaveRecord.buffer = new byte[data.length];
            System.arraycopy(data, 0, SaveRecord.buffer, 0, data.length);
            SaveRecord.save();
        } catch (Exception expp) {
            System.out.println("" + expp);
        }
    }

    /**
     * Splits the string resource on zero bytes. For the bytes 'a','b',0,'c',0: strings[0] is "ab",
     * strings[1] is "c", and the loop stops because to passes the end. Slots beyond the data stay
     * null. Any failure is caught, so strings[0] may stay null and tick retries.
     */
    public static void LoadStrings() {
        try {
            byte data[] = Tools.createByteArrayFromResource(Resource.RES_STRINGS);
            int from, to;
            from = 0;
            to = 0;
            // Starting the scan at 1 means the first string always spans at least one byte. If
            // that byte is zero, readUTF stops at once and returns an empty string.
            to++;
            // strings are stored one after another, each terminated by a zero byte
            for (int i = 0; i < ALL_STRINGS; i++, from = to) {
                if (to >= data.length)
                    break;
                while (to < data.length && data[to] != 0)
                    to++;
                strings[i] = readUTF(data, from, to - from);
                to++;
            }
            String versionName = "1.1.1";
            try {
                versionName = MainActivity.activity.getPackageManager().getPackageInfo(MainActivity.activity.getPackageName(), 0).versionName;
            } catch (Exception ee) {
            }
            // The %1 placeholder in string 5 is filled with the installed package's version name.
            // The preset value is used when the lookup fails.
            strings[5] = replaceParameter(strings[5], "%1", versionName);
        } catch (Throwable tt) {
        }
    }

    /**
     * Loading stops at the first failure, so later slots keep whatever they held before.
     */
    public static void LoadSounds() {
        for (int i = 0; i < ALL_SOUNDS; i++) {
            try {
                sounds[i] = new Snd(Resource.sounds[i]);
            } catch (Throwable tt) {
                break;
            }
        }
    }

    /**
     * Each slot is released and nulled. A failure stops the loop and leaves the remaining slots as
     * they were.
     */
    public static void clearSounds() {
        for (int i = 0; i < ALL_SOUNDS; i++) {
            try {
                if (sounds[i] != null)
                    sounds[i].clearSnd();
                sounds[i] = null;
            } catch (Throwable tt) {
                break;
            }
        }
    }

    // decodes one- to three-byte UTF-8 sequences, stopping at a zero byte
    static String readUTF(byte[] buffer, int from, int length) {
        StringBuffer a = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (buffer[from + i] == 0)
                break;
            int c = buffer[from + i];
            // Java bytes are signed, so the masks remove the sign extension. For the bytes 0xD0
            // 0x96, the lead byte fails the 0xE0 test, giving (0x10 << 6) | 0x16 = 0x416.
            if ((c & 0x80) == 0x80) {
                i++;
                if (i < length) {
                    int b = buffer[from + i];
                    if ((c & 0xE0) == 0xE0) {
                        i++;
                        if (i < length) {
                            int d = buffer[from + i];
                            c = ((c & 0x0F) << 12) | ((b & 0x3F) << 6) | ((d & 0x3F) << 0);
                        }
                    } else
                        c = ((c & 0x3F) << 6) | ((b & 0x3F));
                }
            }
            a.append((char) c);
        }
        return a.toString();
    }

    /**
     * Returns 0 if the surface is not there yet or the call fails.
     */
    public static int getAppWidth() {
        try {
            return MCanvas.msurface.getWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getAppHeight() {
        try {
            return MCanvas.msurface.getHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only the first occurrence is replaced. For "v%1!" with "%1" and "2.0": from is 1, the prefix
     * "v" plus "2.0" plus the tail "!" gives "v2.0!". A match at position 0 has no prefix.
     */
    public static String replaceParameter(String text, String fnd, String set) {
        if (text.indexOf(fnd) >= 0) {
            String amount;
            int from = text.indexOf(fnd);
            if (from <= 0)
                amount = "";
            else
                amount = text.substring(0, from);
            amount += set;
            if (from + fnd.length() < text.length())
                text = amount + text.substring(from + fnd.length());
            else
                text = amount;

        }
        return text;
    }

    static boolean exitApp;
    static boolean paused;
    static CApp app;

    /**
     * Input is ignored before the instance exists and while paused.
     */
    public static void pointerAction(int type, int pointer, int a) {
        if (app != null && !paused)
            app.nativePointer(type, pointer, a);
    }

    /**
     * While paused the press is reported as handled without reaching native code. Before
     * construction it returns false.
     */
    public static boolean backPressed() {
        if (app != null) {
            if (!paused)
                return app.nativeBack();
            else
                return true;
        }
        return false;
    }

    /**
     * app is set before nativeInit. Nulling strings[0] and font makes the next tick reload them,
     * and nulling texts discards wrapped lines from an earlier run.
     */
    CApp() {
        app = this;
        for (int i = 0; i < ALL_IMAGES; i++) {
            textures[i] = null;
        }
        clearSounds();
        strings[0] = null;
        texts = null;
        font = null;
        nativeInit();
    }

    static native void nativeConnected();

    /**
     * Wrapped lines per string id, filled by parseString and read by drawTextScale.
     */
    static Hashtable<Integer, Vector<String>> texts;
    static MGTexture textures[] = new MGTexture[ALL_IMAGES];
    /**
     * Only loadimage fills this. Texture creation decodes its own bitmap through Tools.getBitmap
     * instead of reading this cache.
     */
    static Bitmap bitmaps[] = new Bitmap[ALL_IMAGES];
    static Snd sounds[] = new Snd[ALL_SOUNDS];
    static String strings[] = new String[ALL_STRINGS];
}
