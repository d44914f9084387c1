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

    public ArticleDetailsBean getServiceArticle() {
        return serviceArticle;
    }

    public ArticleDetailsBean getAgreementArticle() {
        return agreementArticle;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getDraw_prize_discription() {
        return draw_prize_discription;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getPlatform_contact_tel() {
        return platform_contact_tel;
    }

    public String getCoupon_img() {
        return coupon_img;
    }

    public String getCdn_url() {
        return cdn_url;
    }
}
