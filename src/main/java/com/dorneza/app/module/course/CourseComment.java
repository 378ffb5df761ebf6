/*
 * Holds the list of course comments. Each row fits the shared ICourse row shape as type 4, and
 * takes its name and icon from the author.
 */
package com.dorneza.app.module.course;

import com.dorneza.app.module.AuthorBean;

import java.util.List;

/**
 * Comments of a course (comment/getList).
 */
public class CourseComment {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment row (type 4): its text (remark) and author. is_zan "20" means the user liked it.
     */
    public static class ListBean implements ICourse {
        private String id;
        private String remark;
        private String create_time;
        private String is_zan;
        private AuthorBean author;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            // A comment without an author gives null name and icon rather than failing.
            return author == null ? null : author.getNickname();
        }

        @Override
        public String getIntro() {
            return null;
        }

        @Override
        public String getContent() {
            return remark;
        }

        @Override
        public String getTime() {
            return create_time;
        }

        @Override
        public String getIcon() {
            return author == null ? null : author.getHeadimg();
        }

        @Override
        public boolean isLike() {
            // Any other is_zan, null included, counts as not liked.
            return "20".equals(is_zan);
        }

        /**
         * Setting "20" makes isLike return true without a reload.
         */
        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }
    }
}
