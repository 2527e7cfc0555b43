/*
 * Parcelable record of one rush-purchase order, so it can be passed between Android components in
 * an Intent or Bundle. writeToParcel and the Parcel constructor move the same ten fields in the
 * same order: four strings, a double, an int, two strings, then two doubles. CREATOR rebuilds an
 * instance from that stream. num is kept as a String, while the amounts are doubles.
 */
package com.dorrirel.business.ui.module.rushpurchase.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RushPurchaseOrder implements Parcelable {
    public String id;         //抢购商品id
    public String ordercode;  //订单号
    public String mallid;     //抢购场次id
    public String num;       //抢购数量
    public double orderamount;  //抢购金额
    public int status;        //状态
    public String title;      //抢购商品标题
    public String thumbimgs;   //抢购商品缩略图

    public double markprice;    //商品原价

    public double sellprice;    //商品抢购价

    /**
     * Reads must match the order used in writeToParcel exactly, because a Parcel has no field
     * names. Adding, removing or reordering a field on one side only would shift every later
     * value.
     */
    protected RushPurchaseOrder(Parcel in) {
        id = in.readString();
        ordercode = in.readString();
        mallid = in.readString();
        num = in.readString();
        orderamount = in.readDouble();
        status = in.readInt();
        title = in.readString();
        thumbimgs = in.readString();
        markprice = in.readDouble();
        sellprice = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ordercode);
        dest.writeString(mallid);
        dest.writeString(num);
        dest.writeDouble(orderamount);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(thumbimgs);
        dest.writeDouble(markprice);
        dest.writeDouble(sellprice);
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class. The constructor is
     * protected, so code outside the package and its subclasses gets instances only through here.
     */
    public static final Creator<RushPurchaseOrder> CREATOR = new Creator<RushPurchaseOrder>() {
        @Override
        public RushPurchaseOrder createFromParcel(Parcel in) {
            return new RushPurchaseOrder(in);
        }

        @Override
        public RushPurchaseOrder[] newArray(int size) {
            return new RushPurchaseOrder[size];
        }
    };
}
