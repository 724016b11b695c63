/*
 * Stores the outcome of one ping to a url: a success flag plus average, packet loss and extra
 * info, all three kept as strings.
 */
package com.dianping.horai.model;

public class PingResult {

    private boolean isSuccess;
    private String url;
    private String avg;
    private String packageLoss;
    private String info;

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setPackageLoss(String packageLoss) {
        this.packageLoss = packageLoss;
    }

    public String getAvg() {
        return avg;
    }

    public String getPackageLoss() {
        return packageLoss;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
    /**
     * Parses packageLoss as a whole number, so "12" returns 12. Null, or text that is not a plain
     * integer such as "12.5" or "5%", makes Integer.valueOf throw, and the method returns 0.
     */
    public int getFormatLoss(){
        try {
           return  Integer.valueOf(packageLoss);
        }catch (Exception e){
            return 0;
        }
    }
}
