package com.dorneza.app.module;

/**
 * A comment on a circle article, with its author and whether the user liked it.
 */
public class CommentBean {
    private int id;
    private String content;
    private String create_time;
    private boolean is_liked;
    private AuthorBean author;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public AuthorBean getAuthor() {
        return author;
    }
}
