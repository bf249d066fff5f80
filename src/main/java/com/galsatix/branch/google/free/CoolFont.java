package com.galsatix.branch.google.free;

import java.util.Vector;

// A bitmap font: the image is a grid of 16 by 16 cells, character c in column c % 16, row c / 16.
class CoolFont {
    int image;
    int spacing;

    CoolFont(int image, int spacing) {
        this.image = image;
        this.spacing = spacing;
    }

    int getHeight() {
        return CApp.imageHeight(image) / 16;
    }

    int getHeight(float scale) {
        return (int) (getHeight() * scale);
    }

    int getWidth() {
        return CApp.imageWidth(image) / 16;
    }

    int stringWidth(String text) {
        return text.length() * (getWidth() + spacing);
    }

    void setFontColor(int color) {
        CApp.setFontColor(color);
    }

    void drawString(String text, int x, int y, int color) {
        drawStringScale(text, x, y, color, 1);
    }

    void drawStringScale(String text, int x, int y, int color, float scale) {
        int w = getWidth(), h = getHeight();
        setFontColor(color);
        float at = x;
        for (int i = 0; text != null && i < text.length(); i++, at += (w + spacing) * scale) {
            char c = text.charAt(i);
            if (c < 256)
                CApp.drawImage(image, at, y, w * scale, h * scale, c % 16 * w, c / 16 * h, w, h);
        }
    }

    // the lines that text wraps into at spaces, each no wider than width at scale, but for a word wider than that;
    // null when there is no text
    Vector<String> parseString(String text, int width, float scale) {
        if (text == null)
            return null;
        Vector<String> lines = new Vector<>();
        String line = null;
        for (String word : text.split(" ")) {
            if (line == null)
                line = word;
            else if (stringWidth(line + " " + word) * scale > width) {
                lines.add(line);
                line = word;
            } else
                line += " " + word;
        }
        lines.add(line);
        return lines;
    }
}
