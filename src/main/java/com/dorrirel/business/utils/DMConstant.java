/*
 * Keeps parallel key and label tables for buyer, seller and service-seller workbench entries, and
 * turns them into NewWorkData lists. The two getMain builders read the stored permission groups
 * from SPUtils.getMainLimit and add entries by fixed array index. The other builders add a whole
 * table or a fixed subset, and the getXList methods filter incoming keys against a table. Index i
 * of each key array pairs with index i of its name array, so the two must be edited together. The
 * arrays are public mutable statics shared by every caller.
 */
package com.dorrirel.business.utils;

import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;
import com.dorrirel.business.ui.module.login.entity.JurisdictionMainData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：存放常量
 */
public class DMConstant {

    /**
     * The getMain builders address this array by index 0 to 8, so reordering it changes which
     * permission group shows which entry.
     */
    public static String[] BUYLINT =
            {"message","buyFirendManage", "buyBargainList", "buyOrderManage",
                    "buyDelManage", "buyPayList", "myAddress", "myCheck","logistics"};

    /**
     * The trailing comma adds no element, so this array has nine labels, matching BUYLINT.
     */
    public static String[] BUYLINT_NAME =
            {"消息","商友", "我的合同", "我的订单", "我的收货单",
                    "我的应付", "地址管理", "我的认证","跟货猫",};

    /**
     * Has the same layout as BUYLINT: indices 0, 6, 7 and 8 hold the same keys in both, and the
     * others hold seller counterparts.
     */
    public static String [] SELLLINT =
            {"message", "sellerFirendManage", "sellerBargainList", "sellerOrderManage",
                    "sellerDelManage", "sellerPayList", "myAddress", "myCheck","logistics"};

    public static String[] SELLLINT_NAME =
            {"消息","商友", "我的合同", "我的订单", "我的发货单",
                    "我的应收", "地址管理", "我的认证","跟货猫",};

    /**
     * A seven-entry seller subset read only by getServiceSellerNewWorkDatas and
     * getServiceSellerList, never by index.
     */
    public static String[] SERVICE_SELLLINT =
            {"message", "sellerFirendManage","sellerOrderManage",
                   "sellerPayList", "myAddress", "myCheck","logistics"};

    public static String[] SERVICE_SELLLINT_NAME =
            {"消息","商友",  "我的订单","我的应收",  "地址管理", "我的认证","跟货猫",};

    /**
     * Builds buyer entries only for the groups present in the stored permissions. Logistics is
     * always added last.
     */
    public static List<NewWorkData> getMainBuyNewWork(){
        // When nothing is stored this is null, and the method returns an empty list without even
        // the logistics entry.
        JurisdictionMainData.Auth data=SPUtils.getMainLimit();
        List<NewWorkData> newWorkDataList = new ArrayList<>();
        if(data!=null){
            // Each group list is read with size() directly, so none may be null. With every group
            // present the output order is 0,1,6,7,2,3,4,5,8, following the groups rather than the
            // array order.
            if(data.getMyInformation().size()!=0){
                newWorkDataList.add(new NewWorkData(getBUYLINT()[0], getBuylintName()[0]));
                newWorkDataList.add(new NewWorkData(getBUYLINT()[1], getBuylintName()[1]));
                newWorkDataList.add(new NewWorkData(getBUYLINT()[6], getBuylintName()[6]));
                newWorkDataList.add(new NewWorkData(getBUYLINT()[7], getBuylintName()[7]));
            }
            if(data.getMyBargain().size()!=0){
                newWorkDataList.add(new NewWorkData(getBUYLINT()[2], getBuylintName()[2]));
            }
            if(data.getMyOrder().size()!=0){
                newWorkDataList.add(new NewWorkData(getBUYLINT()[3], getBuylintName()[3]));
                newWorkDataList.add(new NewWorkData(getBUYLINT()[4], getBuylintName()[4]));
            }
            if(data.getMyBill().size()!=0){
                newWorkDataList.add(new NewWorkData(getBUYLINT()[5], getBuylintName()[5]));
            }
            // Added whenever permission data exists, even when every group list is empty.
            newWorkDataList.add(new NewWorkData(getBUYLINT()[8], getBuylintName()[8]));
        }
        return newWorkDataList;
    }

    /**
     * Seller version of getMainBuyNewWork, with the same index choices.
     */
    public static List<NewWorkData> getMainSellNewWork(){
        List<NewWorkData> newWorkDataList = new ArrayList<>();
        JurisdictionMainData.Auth data=SPUtils.getMainLimit();
        if(data!=null){
            // Has the same index layout and group order as the buyer builder above.
            if(data.getMyInformation().size()!=0){
                newWorkDataList.add(new NewWorkData(getSELLLINT()[0], getSelllintName()[0]));
                newWorkDataList.add(new NewWorkData(getSELLLINT()[1], getSelllintName()[1]));
                newWorkDataList.add(new NewWorkData(getSELLLINT()[6], getSelllintName()[6]));
                newWorkDataList.add(new NewWorkData(getSELLLINT()[7], getSelllintName()[7]));
            }
            if(data.getMyBargain().size()!=0){
                newWorkDataList.add(new NewWorkData(getSELLLINT()[2], getSelllintName()[2]));
            }
            if(data.getMyOrder().size()!=0){
                newWorkDataList.add(new NewWorkData(getSELLLINT()[3], getSelllintName()[3]));
                newWorkDataList.add(new NewWorkData(getSELLLINT()[4], getSelllintName()[4]));
            }
            if(data.getMyBill().size()!=0){
                newWorkDataList.add(new NewWorkData(getSELLLINT()[5], getSelllintName()[5]));
            }
            newWorkDataList.add(new NewWorkData(getSELLLINT()[8], getSelllintName()[8]));
        }
        return newWorkDataList;
    }

    /**
     * Adds all nine buyer entries in array order, without consulting permissions; the name array
     * must be at least as long as the key array.
     */
    public static List<NewWorkData>getBuyNewWorkDatas(){
        List<NewWorkData> newWorkDataList = new ArrayList<>();
        for(int i=0;i< getBUYLINT().length;i++){
            newWorkDataList.add(new NewWorkData(getBUYLINT()[i],getBuylintName()[i]));
        }
        return newWorkDataList;
    }

    /*
    * 全部工作台
    * */
    public static List<NewWorkData>getSellerNewWorkDatas(){
        List<NewWorkData> newWorkDataList = new ArrayList<>();
        for(int i=0;i< getSELLLINT().length;i++){
            newWorkDataList.add(new NewWorkData(getSELLLINT()[i],getSelllintName()[i]));
        }
        return newWorkDataList;
    }

    /**
     * Gives seven entries, indexing the static fields directly rather than through getters.
     */
    public static List<NewWorkData>getServiceSellerNewWorkDatas(){
        List<NewWorkData> newWorkDataList = new ArrayList<>();
        for(int i=0;i< SERVICE_SELLLINT.length;i++){
            newWorkDataList.add(new NewWorkData(SERVICE_SELLLINT[i],SERVICE_SELLLINT_NAME[i]));
        }
        return newWorkDataList;
    }

    /*
    * 服务商显示的工作台
    * */
    public static List<NewWorkData>getServiceNewWorkDatas(){
        List<NewWorkData> newWorkDataList = new ArrayList<>();
        // Uses seller indices 0, 5 and 6, so the list is message, sellerPayList, myAddress with
        // their labels.
        newWorkDataList.add(new NewWorkData(getSELLLINT()[0], getSelllintName()[0]));
        newWorkDataList.add(new NewWorkData(getSELLLINT()[5], getSelllintName()[5]));
        newWorkDataList.add(new NewWorkData(getSELLLINT()[6], getSelllintName()[6]));
        return newWorkDataList;
    }

    public static List<String>getBuyList(List<String> datas){
        // Returns null rather than an empty list for null or empty input, so callers must check
        // for null.
        if(datas==null||datas.size()==0) return null;
        List<String>myDatas = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            for(int j=0;j<getBUYLINT().length;j++){
                // Keeps input order, drops keys not in BUYLINT and keeps duplicates; elements must
                // be non-null. For example ["myAddress","x","message"] yields
                // ["myAddress","message"].
                if(datas.get(i).equals(getBUYLINT()[j])){
                    myDatas.add(getBUYLINT()[j]);
                }
            }
        }
        return myDatas;
    }

    public static List<String>getSellerList(List<String> datas){
        // Behaves like getBuyList, but checks against SELLLINT.
        if(datas==null||datas.size()==0) return null;
        List<String>myDatas = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            for(int j=0;j<getSELLLINT().length;j++){
                if(datas.get(i).equals(getSELLLINT()[j])){
                    myDatas.add(getSELLLINT()[j]);
                }
            }
        }
        return myDatas;
    }

    public static List<String>getServiceSellerList(List<String> datas){
        // Behaves like getBuyList, but checks against the seven-key SERVICE_SELLLINT.
        if(datas==null||datas.size()==0) return null;
        List<String>myDatas = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            for(int j=0;j<SERVICE_SELLLINT.length;j++){
                if(datas.get(i).equals(SERVICE_SELLLINT[j])){
                    myDatas.add(SERVICE_SELLLINT[j]);
                }
            }
        }
        return myDatas;
    }



    /**
     * Codes "1" to "4" map to labels and any other code gives null; a null typeId throws, because
     * a switch on a String dereferences it.
     */
    public static String getTraceType(String typeId) {
        switch (typeId) {
            case "1":
                return "供应商";
            case "2":
                return "采购商";
            case "3":
                return "采购商,供应商";
            case "4":
                return "服务商";
            default:
                return null;
        }
    }

    /**
     * Returns the shared array itself, so a write through it changes the table for every caller.
     */
    public static String[] getBUYLINT() {
        return BUYLINT;
    }

    public static String[] getBuylintName() {
        return BUYLINT_NAME;
    }

    public static String[] getSELLLINT() {
        return SELLLINT;
    }

    public static String[] getSelllintName() {
        return SELLLINT_NAME;
    }
}
