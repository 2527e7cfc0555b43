/*
 * Plain data holder for one contract list entry, with ten String fields each exposed through a
 * getter and setter pair. Every field is kept as a string, including times and status codes.
 * ContractListAdapter parses and interprets those strings when it binds a row.
 */
package com.dorrirel.business.ui.module.contract.entity.data;

public class ContractListData {

    private String buyername;
    private String companylogo;
    private String barid;
    /**
     * Along with endtime, holds epoch seconds as a decimal string; ContractListAdapter parses it
     * with Long.parseLong and multiplies by 1000.
     */
    private String starttime;
    private String endtime;
    private String bartitle;
    private String sellername;
    private String barcode;
    /**
     * ContractListAdapter recognises unsend, buyer, seller, confirmed, sellerfinish, buyerfinish
     * and finish; other values get no status text.
     */
    private String confirmstatus;
    /**
     * "1" selects the seller name and the label_caigou badge in ContractListAdapter; every other
     * value selects the buyer name and label_xiaoshou.
     */
    private String type;

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getBarid() {
        return barid;
    }

    public void setBarid(String barid) {
        this.barid = barid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBartitle() {
        return bartitle;
    }

    public void setBartitle(String bartitle) {
        this.bartitle = bartitle;
    }

    public String getSellername() {
        return sellername;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getConfirmstatus() {
        return confirmstatus;
    }

    public void setConfirmstatus(String confirmstatus) {
        this.confirmstatus = confirmstatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
