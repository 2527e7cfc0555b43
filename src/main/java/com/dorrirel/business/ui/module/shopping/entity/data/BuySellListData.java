/*
 * A bean for one row of a buy/sell listing: company, distance, buyer and seller areas, goods, user
 * and a domestic or international flag. Every field is a String behind a pass-through getter and
 * setter, with no checks or conversion. BuySellListEntity carries a list of these rows.
 */
package com.dorrirel.business.ui.module.shopping.entity.data;

/**
 * Every field starts as null and stays null until its setter runs, so readers must handle null for
 * any value that was never set.
 */
public class BuySellListData {
    /**距离*/
    private String distance;
    /**id*/
    private String id;
    /**公司名*/
    private String companyname;
    /**公司logo*/
    private String companylogo;
    /**所在城市名称*/
    private String business;
    /**买入者所在城市区域id*/
    private String buyareaid;
    /**买入者所在城市区域名*/
    private String buyareaname;
    /**卖出者所在城市区域id*/
    private String sellareaid;
    /**卖出者所在城市区域名*/
    private String sellareaname;
    /**买的商品*/
    private String buygoods;
    /**卖品商品*/
    private String sellgoods;
    /**
     * Unlike its neighbours this field has no note, and the code shows nothing about its meaning
     * beyond being an opaque String.
     */
    private String userid;
    /**国内是1，国际是2*/
    private String ischina;

    /**
     * Distance comes back as text, so sorting or formatting by distance needs it parsed into a
     * number first.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * The buy and sell sides each have an id and a name pair, and nothing here keeps an id in step
     * with its name.
     */
    public String getBuyareaid() {
        return buyareaid;
    }

    public void setBuyareaid(String buyareaid) {
        this.buyareaid = buyareaid;
    }

    public String getBuyareaname() {
        return buyareaname;
    }

    public void setBuyareaname(String buyareaname) {
        this.buyareaname = buyareaname;
    }

    public String getSellareaid() {
        return sellareaid;
    }

    public void setSellareaid(String sellareaid) {
        this.sellareaid = sellareaid;
    }

    public String getSellareaname() {
        return sellareaname;
    }

    public void setSellareaname(String sellareaname) {
        this.sellareaname = sellareaname;
    }

    public String getBuygoods() {
        return buygoods;
    }

    public void setBuygoods(String buygoods) {
        this.buygoods = buygoods;
    }

    public String getSellgoods() {
        return sellgoods;
    }

    public void setSellgoods(String sellgoods) {
        this.sellgoods = sellgoods;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The flag is a String, so callers compare it with the text "1" or "2" from the field note,
     * not with an int, and a null must be allowed for.
     */
    public String getIschina() {
        return ischina;
    }

    public void setIschina(String ischina) {
        this.ischina = ischina;
    }
}
