/*
 * Holds shared constants: boxed integer modes 1 to 4, boxed float scales 1 to 13, and single
 * shared instances of PointF, ElsaPathHolder and ColorFilter. Interface fields are implicitly
 * public static final, but that fixes only the references. The four PointF objects start at (0,
 * 0), and their public x and y fields can still be changed by any user.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface DefaultValues {
    Integer MODE_ONE = 1;
    Integer MODE_TWO = 2;
    Integer MODE_THREE = 3;
    Integer MODE_FOUR = 4;
    PointF POINT_A = new PointF();
    PointF POINT_B = new PointF();
    PointF POINT_C = new PointF();
    PointF POINT_D = new PointF();
    ElsaPathHolder PATH_HOLDER = new ElsaPathHolder();
    Float SCALE_ONE = 1f;
    Float SCALE_TWO = 2f;
    Float SCALE_THREE = 3f;
    Float SCALE_FOUR = 4f;
    Float SCALE_FIVE = 5f;
    Float SCALE_SIX = 6f;
    Float SCALE_SEVEN = 7f;
    Float SCALE_EIGHT = 8f;
    Float SCALE_NINE = 9f;
    Float SCALE_TEN = 10f;
    Float SCALE_ELEVEN = 11f;
    Float SCALE_TWELVE = 12f;
    /**
     * Refers to the same boxed Float as SCALE_TWELVE, so the default scale is 12.
     */
    Float SCALE_DEFAULT = SCALE_TWELVE;
    Float SCALE_THIRTEEN = 13f;
    ColorFilter COLOR_FILTER = new ColorFilter();
}
