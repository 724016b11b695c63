package com.meituan.msi.addapter.share;

import java.util.List;

/** The poster options of a share request, as the page sends them. */
public class SharePosterConfig {
    public boolean showQrCode;
    public List<String> posterList;
    public String posterTitle;
    public String mainTitle;
    public String imageUrl;
    public String logoImageUrl;
    public String qrCodeDesc;
    public String qrCodeJumpUrl;
    public boolean isHideMainTitie;
    public boolean customPoster;
    public boolean directPoster;
}
