package com.meituan.msi.api.component.camera.cameralmode.options;

/**
 * A width and height in pixels; sizes sort by area, smallest first.
 */
public class Size implements Comparable<Size> {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reads "widthxheight" (as toString writes it, "*" is taken too); null for anything else.
     */
    public static Size parse(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.trim().split("[x*X]");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Size(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int compareTo(Size another) {
        return width * height - another.width * another.height;
    }
}
