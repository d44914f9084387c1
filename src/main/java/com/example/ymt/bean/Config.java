package com.example.ymt.bean;

/**
 * The app configuration: the three fixed articles, texts and images of the share and lottery
 * pages, the platform phone, the coupon image and the CDN base for relative upload paths.
 */
public class Config {

    private ArticleDetailsBean aboutArticle;
    private ArticleDetailsBean serviceArticle;
    private ArticleDetailsBean agreementArticle;
    private String activityRule;
    private String draw_prize_discription;
    private String share_image;
    private String platform_contact_tel;
    private String coupon_img;
    private String cdn_url;

    public ArticleDetailsBean getAboutArticle() {
        return aboutArticle;
    }

    public void setAboutArticle(ArticleDetailsBean aboutArticle) {
        this.aboutArticle = aboutArticle;
    }

    public ArticleDetailsBean getServiceArticle() {
        return serviceArticle;
    }

    public void setServiceArticle(ArticleDetailsBean serviceArticle) {
        this.serviceArticle = serviceArticle;
    }

    public ArticleDetailsBean getAgreementArticle() {
        return agreementArticle;
    }

    public void setAgreementArticle(ArticleDetailsBean agreementArticle) {
        this.agreementArticle = agreementArticle;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public String getDraw_prize_discription() {
        return draw_prize_discription;
    }

    public void setDraw_prize_discription(String draw_prize_discription) {
        this.draw_prize_discription = draw_prize_discription;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getPlatform_contact_tel() {
        return platform_contact_tel;
    }

    public void setPlatform_contact_tel(String platform_contact_tel) {
        this.platform_contact_tel = platform_contact_tel;
    }

    public String getCoupon_img() {
        return coupon_img;
    }

    public void setCoupon_img(String coupon_img) {
        this.coupon_img = coupon_img;
    }

    public String getCdn_url() {
        return cdn_url;
    }

    public void setCdn_url(String cdn_url) {
        this.cdn_url = cdn_url;
    }
}
