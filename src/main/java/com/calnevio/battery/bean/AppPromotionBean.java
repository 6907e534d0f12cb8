/*
 * Carries one promoted app's display data in public fields with no constructor, so its strings
 * start null, its numbers at 0 and its flag false.
 */
package com.calnevio.battery.bean;

//应用推广bean类
public class AppPromotionBean {

    public int id;
    public String packageName;
    public String title; //标题
    public String description; //应用描述
    public String url; //跳转链接
    public String logoURL; //LOGO链接
    public String bannerURL; //Banner链接
    public int showCount;  //展示次数
    public boolean isDoctorProduct;  //是否是doctor系列产品
    public String rating; //评分
    public int reviewCount; //评论数
    public String downloadCount; //下载数
    public String category; //所属类目
    public long showTime; //显示时间

    @Override
    public String toString() {

        // Joins every field except id as label and value pairs separated by single spaces, with no
        // trailing space; a null string prints as "null", and showCount 3 appears as "showCount:
        // 3".
        return "packageName: " + this.packageName + " " +
                "title: " + this.title + " " +
                "descrption: " + this.description + " " +
                "url: " + this.url + " " +
                "logoURL: " + this.logoURL + " " +
                "bannerURL: " + this.bannerURL + " " +
                "showCount: " + this.showCount + " " +
                "isDoctorProduct: " + this.isDoctorProduct + " " +
                "rating: " + this.rating + " " +
                "reviewCount: " + this.reviewCount + " " +
                "downloadCount: " + this.downloadCount + " " +
                "category: " + this.category + " " +
                "showTime: " + this.showTime;
    }
}
