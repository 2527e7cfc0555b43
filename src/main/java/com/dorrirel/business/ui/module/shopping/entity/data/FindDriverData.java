/*
 * A bean for one driver entry: name, phone, vehicle length, tonnage and image, all as Strings with
 * pass-through getters and setters.
 */
package com.dorrirel.business.ui.module.shopping.entity.data;

/**
 * 找司机
 */
public class FindDriverData {
    /**
     * 司机姓名
     */
    private String drivername;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 车长
     */
    private String cat_length;
    /**
     * 车重
     */
    private String tonnage;
    /**
     * 图片
     */
    private String img;

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accessor names keep the field's cat_length spelling.
     */
    public String getCat_length() {
        return cat_length;
    }

    public void setCat_length(String cat_length) {
        this.cat_length = cat_length;
    }

    /**
     * Tonnage is text, so any weight arithmetic or comparison must parse it first.
     */
    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
