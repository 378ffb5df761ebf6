/*
 * Models one circle article (text, media, linked project, author and like, comment and share
 * counts) and acts as an ICircleProduct so it can sit among circle items. It reports a fixed type
 * of 6 and null from every task and product getter, so callers must branch on that type before
 * reading them. Media stays as a raw JSON string that getMedia parses into MediaBean objects on
 * each call; parcelling passes the string through as is.
 */
package com.dorneza.app.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorneza.app.module.circle.CircleProjectBean;
import com.dorneza.app.module.inter.circle.ICircleProduct;
import com.dorneza.app.utils.GsonUtil;
import com.common.lib.util.systemutil.DateTimeUtil;

import java.util.List;

public class CircleArticleBean implements ICircleProduct {
    private String context;
    private String id;
    /**
     * Raw JSON array text; getMedia parses it, and the parcel methods copy it without parsing.
     */
    private String media;
    private CircleProjectBean project;
    /**
     * Raw numeric time value; only the formatted text is exposed, through getCreate_time.
     */
    private long create_time;
    private String update_time;
    private String author_id;
    private AuthorBean author;
    private boolean is_liked;
    private long likes;
    private long comment_count;
    private long shares;

    public CircleProjectBean getProject() {
        return project;
    }

    public String getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    /**
     * Parses anew on every call, so each call returns a fresh list and edits to it are not kept.
     * Returns null, not an empty list, when the text is null or empty.
     */
    public List<MediaBean> getMedia() {
        if (!TextUtils.isEmpty(media)) {
            return GsonUtil.jsonToArrayList(media, MediaBean[].class);
        }
        return null;
    }

    public String getCreate_time() {

        // Formats through DateTimeUtil at read time, so the getter returns display text, not the
        // stored number.
        return DateTimeUtil.formatDateTime(create_time);
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public long getLikes() {
        return likes;
    }

    public long getComment_count() {
        return comment_count;
    }

    public long getShares() {
        return shares;
    }

    /**
     * Adjusts the count on the assumption that the state really flips. With likes at 10, true
     * gives 11 and a later false gives 10 again, but two calls with true give 12.
     */
    public void setIs_liked(Boolean is_liked) {
        this.is_liked = is_liked;
        likes = is_liked ? likes + 1 : likes - 1;
    }

    @Override
    public int getCircleTaskType() {
        return 6;
    }

    /**
     * Article entries carry no task data, so this and the other task and product getters return
     * null.
     */
    @Override
    public String getTaskId() {
        return null;
    }

    @Override
    public String getProductName() {
        return null;
    }

    @Override
    public String getProductIntro() {
        return null;
    }

    @Override
    public String getTaskTheme() {
        return null;
    }

    @Override
    public String getTaskImage() {
        return null;
    }

    @Override
    public String getCommission() {
        return null;
    }

    @Override
    public String getPromotionAmount() {
        return null;
    }

    public boolean isLike() {
        return is_liked;
    }


    public CircleArticleBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.context);
        dest.writeString(this.id);
        dest.writeString(this.media);
        // writeParcelable also records the nested object's class, so the read side can rebuild it
        // with the matching class loader.
        dest.writeParcelable(this.project, flags);
        dest.writeLong(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.author_id);
        dest.writeParcelable(this.author, flags);
        // A boolean is stored as one byte, 1 or 0; the readers treat any non-zero byte as true.
        dest.writeByte(this.is_liked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.likes);
        dest.writeLong(this.comment_count);
        dest.writeLong(this.shares);
    }

    /**
     * Refills this instance in the exact order of writeToParcel. A field added to one of the three
     * parcel methods has to be added to the other two at the same position.
     */
    public void readFromParcel(Parcel source) {
        this.context = source.readString();
        this.id = source.readString();
        this.media = source.readString();
        this.project = source.readParcelable(CircleProjectBean.class.getClassLoader());
        this.create_time = source.readLong();
        this.update_time = source.readString();
        this.author_id = source.readString();
        this.author = source.readParcelable(AuthorBean.class.getClassLoader());
        this.is_liked = source.readByte() != 0;
        this.likes = source.readLong();
        this.comment_count = source.readLong();
        this.shares = source.readLong();
    }

    protected CircleArticleBean(Parcel in) {
        this.context = in.readString();
        this.id = in.readString();
        this.media = in.readString();
        this.project = in.readParcelable(CircleProjectBean.class.getClassLoader());
        this.create_time = in.readLong();
        this.update_time = in.readString();
        this.author_id = in.readString();
        this.author = in.readParcelable(AuthorBean.class.getClassLoader());
        this.is_liked = in.readByte() != 0;
        this.likes = in.readLong();
        this.comment_count = in.readLong();
        this.shares = in.readLong();
    }

    public static final Parcelable.Creator<CircleArticleBean> CREATOR = new Parcelable.Creator<CircleArticleBean>() {
        @Override
        public CircleArticleBean createFromParcel(Parcel source) {
            return new CircleArticleBean(source);
        }

        @Override
        public CircleArticleBean[] newArray(int size) {
            return new CircleArticleBean[size];
        }
    };
}
