package com.dorneza.app.module;

public class CompanyBean {

    private String member_id;
    private String contact_number;
    private String logo_url;
    private String copyright_name;
    private String copyright_name_url;
    /**
     * Typed as Object, so callers must check its runtime type before casting it.
     */
    private Object home_video;
    private String url_title;
    private String text_name;
    private String value;
    private String wxcode;
    private String wx_title;
    private String share_url;
    private String tripartite_code;//第三方链接

    public String getText_name() {
        return text_name;
    }

    public void setText_name(String text_name) {
        this.text_name = text_name;
    }

    /**
     * Read-only: unlike the other fields, member_id has no setter.
     */
    public String getMember_id() {
        return member_id;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getCopyright_name() {
        return copyright_name;
    }

    public void setCopyright_name(String copyright_name) {
        this.copyright_name = copyright_name;
    }

    public String getCopyright_name_url() {
        return copyright_name_url;
    }

    public void setCopyright_name_url(String copyright_name_url) {
        this.copyright_name_url = copyright_name_url;
    }

    public Object getHome_video() {
        return home_video;
    }

    public void setHome_video(Object home_video) {
        this.home_video = home_video;
    }

    public String getUrl_title() {
        return url_title;
    }

    public void setUrl_title(String url_title) {
        this.url_title = url_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getWx_title() {
        return wx_title;
    }

    public void setWx_title(String wx_title) {
        this.wx_title = wx_title;
    }

    public String getTripartite_code() {
        return tripartite_code;
    }

    public void setTripartite_code(String tripartite_code) {
        this.tripartite_code = tripartite_code;
    }
}
