/*
 * Flat serializable record for one rush-purchase goods item. Prices are doubles, and the amount
 * fields are ints. numCount is declared apart from the other fields.
 */
package com.dorrirel.business.ui.module.rushpurchase.model.entity;

import java.io.Serializable;

public class RushPurchaseGoods implements Serializable {

    public String id;
    public String title;
    public String thumbimgs;
    public double markprice;
    public double sellprice;
    public String addtime;
    public String goodscode;
    public String content;
    public int amount;
    public int minbuyamount;
    public String isputaway;
    public int buyamount;

    public int  numCount;
}
