package unnamed;

/**
 * The page ids (cid) and event ids (bid) that the UGC creator's pages report, set by the host
 * through AppConfig6.setPageConfigs. An id left unset is not reported.
 */
public class PageConfigs {
    // pages opened by the business activities
    public String albumPageId;
    public String cameraPageId;
    public String wmAlbumPageId;
    public String imageEditPageId;
    public String sourceImageEditPageId;
    public String sourceSelectedImageEditPageId;
    // album and its preview
    public String albumPage;
    public String previewPage;
    public String previewPager;
    public String albumLoaded;
    public String albumSwitchClick;
    public String thumbnailClick;
    public String closeClick;
    public String sendClick;
    public String editClick;
    public String previewClick;
    public String previewCheckClick;
    public String previewCloseClick;
    public String previewSendClick;
    // image edit, for business (tob) and consumer (toc) callers
    public String tobEditPage;
    public String tocEditPage;
    public String tocLiveEditPage;
    public String brushDownloadEvent;
    public String tobBackClickEvent;
    public String tobBrushClickEvent;
    public String tobCancelClickEvent;
    public String tobCropClickEvent;
    public String tobDimClickEvent;
    public String tobFinishClickEvent;
    public String tobNextClickEvent;
    public String tocBackClickEvent;
    public String tocBrushClickEvent;
    public String tocCancelClickEvent;
    public String tocCropClickEvent;
    public String tocDimClickEvent;
    public String tocFinishClickEvent;
    public String tocNextClickEvent;
    public String tocLiveCancelClickEvent;
    public String tocLiveFinishClickEvent;
    public String tocLiveSwitchClickEvent;
}
