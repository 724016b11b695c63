/*
 * Describes one launch ad entry: a config key, a start and end time, a page id, a priority, a
 * creation time and a nested ContentBean with an image and a url. Comparing two entries orders
 * them by priority from high to low, so sorting a list puts the highest priority first. Both
 * classes are Parcelable. Each can only be built from a Parcel, since that is its only
 * constructor.
 */
package com.sankuai.merchant.home.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class LaunchAdsInfo implements Comparable<LaunchAdsInfo>, Parcelable {
    /**
     * id
     */
    public int id;
    /**
     * 配置位置key
     */
    public String entryKey;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 页ID
     */
    public int pageId;
    /**
     * 权重（从大到小）
     */
    public int priority;
    /**
     * 创建时间
     */
    public long gmtCreate;
    /**
     * 内容
     */
    public ContentBean content;

    /**
     * Fields are read in the order writeToParcel writes them: entryKey, startTime, id, endTime,
     * pageId, priority, gmtCreate, content. This differs from the declaration order, and changing
     * one side alone shifts every later value.
     */
    public LaunchAdsInfo(final Parcel in) {
        entryKey = in.readString();
        startTime = in.readLong();
        id = in.readInt();
        endTime = in.readLong();
        pageId = in.readInt();
        priority = in.readInt();
        gmtCreate = in.readLong();
        // ContentBean's class loader lets readParcelable find its CREATOR; a null content written
        // by writeToParcel comes back as null.
        content = in.readParcelable(ContentBean.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(final String entryKey) {
        this.entryKey = entryKey;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(final int pageId) {
        this.pageId = pageId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(final long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(final ContentBean content) {
        this.content = content;
    }

    @Override
    public int compareTo(final LaunchAdsInfo launchAdsInfo) {
        // Compares the other entry's priority with this one's, which reverses natural order. With
        // this.priority 5 and other 2, Integer.valueOf(2).compareTo(5) is negative, so this entry
        // sorts first; equal priorities give 0.
        return Integer.valueOf(launchAdsInfo.getPriority()).compareTo(priority);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int i) {
        dest.writeString(entryKey);
        dest.writeLong(startTime);
        dest.writeInt(id);
        dest.writeLong(endTime);
        dest.writeInt(pageId);
        dest.writeInt(priority);
        dest.writeLong(gmtCreate);
        // The flags argument is passed on to the nested content.
        dest.writeParcelable(content, i);
    }

    /**
     * Required by Parcelable; each created entry goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<LaunchAdsInfo> CREATOR =
            new Parcelable.Creator<LaunchAdsInfo>() {
                @Override
                public LaunchAdsInfo createFromParcel(final Parcel source) {
                    return new LaunchAdsInfo(source);
                }

                @Override
                public LaunchAdsInfo[] newArray(final int size) {
                    return new LaunchAdsInfo[size];
                }
            };

    @Keep
    public static class ContentBean implements Parcelable {
        public String image;
        public String url;

        /**
         * Reads image then url, the same order writeToParcel writes them.
         */
        public ContentBean(final Parcel in) {
            image = in.readString();
            url = in.readString();
        }

        public String getImage() {
            return image;
        }

        public void setImage(final String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int i) {
            dest.writeString(image);
            dest.writeString(url);
        }

        /**
         * readParcelable in LaunchAdsInfo uses this creator to rebuild the nested content.
         */
        public static final Parcelable.Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(final Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(final int size) {
                return new ContentBean[size];
            }
        };
    }
}
