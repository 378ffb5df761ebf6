/*
 * Plain mutable holder for a user's profile and role flags, read and written through matching
 * getters and setters with no validation and no derived values. Most flags are ints, but is_vip,
 * score and is_answer are strings, so callers must compare those as text or parse them first.
 * Several int flags do not follow a simple 0-off, 1-on reading, so check each field's meaning
 * before testing it.
 */
package com.dorneza.app.module.user;

public class UserInfoBean {

    /**
     * nickname : 昵称
     * is_write : 0 是否完善 0未完善 1完善
     * headimg : 头像地址
     * phone : 手机号码
     * identity : 授课老师
     * is_vip : vip 的类型 （月卡、季卡、半年卡、年卡）
     * is_anchor : 主播
     * is_agent : 0  是否是代理商  0不是  1是
     * is_circle_merchant : 0 是否是圈子供货商  0不是  1是
     * is_anchor_type : 是否用直播标识 anchor用户直播      shop用户暂无直播（1 anchor 2 shop）
     * score : 分数 0 用于新手指导 分数达到三颗星才跳转到圈子首页
     * is_answer : 问答 0 答完 1新手答案
     * is_show_open : 是否展示会开店 0 展示
     * is_teacher : 是否获得老师 0老师
     * is_distribution : 1 分销 0 团购
     * teacher_fan : 成为老师的粉丝数达到100才显示成为老师
     * collection : 1
     * coupon_number : 1
     */

    private String nickname;
    /**
     * Held as an int, so compare it with 0 and 1 as numbers.
     */
    private int is_write;
    private String headimg;
    private String phone;
    private String identity;
    /**
     * Kept as a String because it names a card type rather than holding a yes/no flag.
     */
    private String is_vip;
    private int is_anchor;
    private int is_agent;
    private int is_circle_merchant;
    /**
     * Unlike the 0/1 flags, this one takes the values 1 and 2, so the int default of 0 matches
     * neither case.
     */
    private int is_anchor_type;
    /**
     * A String even though it holds a number, so callers must parse it before comparing it with
     * the three-star threshold.
     */
    private String score;
    /**
     * String flag: compare it with "0" or "1" as text, not as ints.
     */
    private String is_answer;
    /**
     * Here 0 means show, the reverse of reading 0 as off.
     */
    private int is_show_open;
    /**
     * Also inverted: 0 marks a teacher.
     */
    private int is_teacher;
    /**
     * 1 means distribution and 0 means group buying, so neither value is an off state.
     */
    private int is_distribution;
    /**
     * A count, not a flag; the notes tie showing the become-teacher option to this count reaching
     * 100.
     */
    private int teacher_fan;
    private int collection;
    private int coupon_number;
    private String member_id;


    public String getNickname() {
        return nickname;
    }

    /**
     * Setters assign without checks, so any value, including null, is stored as given.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_write() {
        return is_write;
    }

    public void setIs_write(int is_write) {
        this.is_write = is_write;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public int getIs_circle_merchant() {
        return is_circle_merchant;
    }

    public void setIs_circle_merchant(int is_circle_merchant) {
        this.is_circle_merchant = is_circle_merchant;
    }

    public int getIs_anchor_type() {
        return is_anchor_type;
    }

    public void setIs_anchor_type(int is_anchor_type) {
        this.is_anchor_type = is_anchor_type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }

    public int getIs_show_open() {
        return is_show_open;
    }

    public void setIs_show_open(int is_show_open) {
        this.is_show_open = is_show_open;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public int getIs_distribution() {
        return is_distribution;
    }

    public void setIs_distribution(int is_distribution) {
        this.is_distribution = is_distribution;
    }

    public int getTeacher_fan() {
        return teacher_fan;
    }

    public void setTeacher_fan(int teacher_fan) {
        this.teacher_fan = teacher_fan;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getCoupon_number() {
        return coupon_number;
    }

    public void setCoupon_number(int coupon_number) {
        this.coupon_number = coupon_number;
    }
}
