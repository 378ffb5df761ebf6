/*
 * Represents one image or video entry that may point at a local file or a remote address, along
 * with upload and deletion flags. Setters return this for chaining, and
 * setNetImgUrl/setNetVideoUrl prefix a fixed base address to a path and record the media type.
 * Only the two URLs are parcelled, so after a parcel round trip the upload flag is null, deletion
 * reverts to true, and the source and media type are 0.
 */
package com.dorneza.app.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class MediaBean implements Parcelable {
    private String imgUrl;
    private String videoUrl;
    private Boolean isUploading;
    private Boolean isCanDel = true;
    /**
     * Nullable box; getFromSource reports 0 when it was never set.
     */
    private Integer fromSource;
    /**
     * 1网络图片 2网络视频
     */
    private int mediaType;

    public MediaBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public MediaBean() {
    }

    public Boolean getUploading() {
        return isUploading;
    }

    public MediaBean setCanDel(Boolean canDel) {
        isCanDel = canDel;
        return this;
    }

    public MediaBean setUploading(Boolean uploading) {
        isUploading = uploading;
        return this;
    }

    public int getFromSource() {
        return fromSource == null ? 0 : fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public boolean isCanDel() {
        return isCanDel;
    }

    /**
     * A video path takes precedence: if videoUrl is non-empty, only that file is checked, even
     * when imgUrl is also set. A remote URL names no local file, so it yields false.
     */
    public boolean isLocal() {
        if (!TextUtils.isEmpty(videoUrl)) {
            return new File(videoUrl).exists();
        } else if (!TextUtils.isEmpty(imgUrl)) {
            return new File(imgUrl).exists();
        }
        return false;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * True only when both URLs are null or empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(videoUrl);
    }

    /**
     * Returns null for a null or empty imgUrl and otherwise imgUrl unchanged, whether or not a
     * local file exists at that path.
     */
    public String getTranslationImgUrl() {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        File file = new File(imgUrl);
        if (file.exists()) {

        }
        return imgUrl;
    }

    public String getTranslationVideoUrl() {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        File file = new File(videoUrl);
        if (file.exists()) {

        }
        return videoUrl;
    }

    public MediaBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    /**
     * The parameter is a path relative to the base address. Only imgUrl changes; videoUrl is left
     * as it was.
     */
    public MediaBean setNetImgUrl(String cutImage) {
        mediaType = 1;
        this.imgUrl = "https://files.cdn-host.example/" + cutImage;
        return this;
    }

    public MediaBean setNetVideoUrl(String cutImage) {
        mediaType = 2;
        this.videoUrl = "https://files.cdn-host.example/" + cutImage;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public MediaBean setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.videoUrl);
    }

    protected MediaBean(Parcel in) {
        this.imgUrl = in.readString();
        this.videoUrl = in.readString();
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
