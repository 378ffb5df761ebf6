/*
 * Response model for a course detail page. The outer bean holds the course text, access and
 * history fields, the taken coupon, prices in PayInfo and SpecBean, the teacher, and the chapter
 * list. Chapters are ICourse rows of type 3 that also expose a two-digit number and a last-row
 * flag, which are transient and only hold what the list builder stores. The setters for the coupon
 * record and the follow state let a screen update the bean in place after an action.
 */
package com.dorneza.app.module.course;

import com.dorneza.app.module.CouponBean;

import java.util.List;

/**
 * Course detail (knowledge/details). is_auth 20 means the user may watch the whole course;
 * coupon_record is the coupon the user took, empty when none.
 */
public class CourseDetailBean {

    private String id;
    private String course_name;
    private String course_introduction;
    private String course_thumb;
    private String content;
    private String sales_initial;
    /**
     * An int, so a missing value reads as 0, which is not 20.
     */
    private int is_auth;
    private long history_study_time;
    private String coupon_record;
    private CouponBean coupon_info;
    /**
     * Has the same shape as a chapter row in list.
     */
    private ListBean first_top_data;
    private PayInfo pay_info;
    private SpecBean spec;
    private TeacherInfo teacher_info;
    private List<ListBean> list;

    public String getContent() {
        return content;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_introduction() {
        return course_introduction;
    }

    public String getCourse_thumb() {
        return course_thumb;
    }

    public String getSales_initial() {
        return sales_initial;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public long getHistory_study_time() {
        return history_study_time;
    }

    public String getCoupon_record() {
        return coupon_record;
    }

    /**
     * Lets a screen change the record in place without fetching the detail again.
     */
    public void setCoupon_record(String coupon_record) {
        this.coupon_record = coupon_record;
    }

    public CouponBean getCoupon_info() {
        return coupon_info;
    }

    public ListBean getFirst_top_data() {
        return first_top_data;
    }

    public PayInfo getPay_info() {
        return pay_info;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public TeacherInfo getTeacher_info() {
        return teacher_info;
    }

    /**
     * type 1 and 2 are plain courses; every other type is a VIP course.
     */
    public static class PayInfo {
        private String price;
        private String price_line;
        private String svip_price;
        /**
         * 0 when absent, which falls among the VIP types.
         */
        private int type;

        public String getPrice() {
            return price;
        }

        public String getPrice_line() {
            return price_line;
        }

        public String getSvip_price() {
            return svip_price;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * sale_group: 10 free, 20 paid, 30 password, 40 assigned viewers.
     */
    public static class SpecBean {
        private String course_price;
        private String course_line_price;
        /**
         * 0 when missing, which matches none of the listed groups.
         */
        private int sale_group;

        public String getCourse_price() {
            return course_price;
        }

        public String getCourse_line_price() {
            return course_line_price;
        }

        public int getSale_group() {
            return sale_group;
        }
    }

    /**
     * is_teacher_fan "1" means the user follows the teacher.
     */
    public static class TeacherInfo {
        private String teacher_id;
        private String teacher_name;
        private String teacher_thumb;
        private String teacher_content;
        /**
         * Any other value, null included, reads as not following.
         */
        private String is_teacher_fan;

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_thumb() {
            return teacher_thumb;
        }

        public String getTeacher_content() {
            return teacher_content;
        }

        public boolean isFollow() {
            return "1".equals(is_teacher_fan);
        }

        public void setIs_teacher_fan(String is_teacher_fan) {
            this.is_teacher_fan = is_teacher_fan;
        }
    }

    /**
     * One chapter (type 3). trial_duration is the free preview in seconds; position and last are
     * set when the list is built.
     */
    public static class ListBean implements ICourse {
        private String id;
        private String video_name;
        private String introduction;
        private String link_url;
        private int trial_duration;
        /**
         * transient keeps these out of default serialization, so they start as 0 and false and
         * hold only what setPosition and setLast store.
         */
        private transient int position;
        private transient boolean last;

        @Override
        public int getType() {
            return 3;
        }

        @Override
        public String getId() {
            return id;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLink_url() {
            return link_url;
        }

        public int getTrial_duration() {
            return trial_duration;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        /**
         * The chapter number shown in the list: position 0 is "01".
         */
        @Override
        public String getPosition() {
            // Zero-pads to at least two digits: position 9 gives "10" and 99 gives "100".
            return String.format("%02d", position + 1);
        }

        @Override
        public String getName() {
            return video_name;
        }

        @Override
        public String getIntro() {
            return introduction;
        }

        @Override
        public String getContent() {
            // A chapter has no content text; its title comes from getName and its description from
            // getIntro.
            return null;
        }

        @Override
        public boolean isLast(int position) {
            // Returns the flag stored by setLast; the position argument plays no part.
            return last;
        }
    }
}
