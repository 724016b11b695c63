package unnamed;

/**
 * Title and type code of one picker tab, using the tabTypes codes.
 */
public class MediaTab {

    public String title;
    public int mediaType; // 1-相册  2-相机拍视频  3-相机拍照

}
