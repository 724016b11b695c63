/*
 * Immutable width and height pair for images, with scaled and divided copies and a "WxH" string
 * form.
 */
package unnamed;

public class ImageSize2 {
    private final int height;
    private final int width;

    public ImageSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize2(int width, int height, int rotation) {
        // Multiples of 180 keep the order; other rotations such as 90 or 270 swap width and
        // height. A negative value like -90 leaves remainder -90 and also swaps.
        switch (rotation % 180) {
            case 0:
                this.width = width;
                this.height = height;
                break;
            default:
                this.width = height;
                this.height = width;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ImageSize2 scale(float scale) {
        // Casting truncates: 1080x1920 scaled by 0.3 gives 324x576.
        return new ImageSize2((int)(width*scale), (int) (height*scale));
    }

    public ImageSize2 divide(int times) {
        // Integer division truncates each side; a times of 0 throws ArithmeticException.
        return new ImageSize2(width / times, height / times);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(9);
        sb.append(width).append("x").append(height);
        return sb.toString();
    }
}
