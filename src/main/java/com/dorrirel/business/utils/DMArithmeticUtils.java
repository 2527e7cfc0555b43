/*
 * Helpers for lists of NewWorkData entries: joining and splitting comma-separated id strings,
 * filtering the buyer and seller catalogues by saved id lists, and choosing the list for the
 * current account. getNewWork first returns a list cached in SPUtils if one is saved, making sure
 * it holds the entry whose id is DMConstant.SELLLINT[8]. Otherwise it builds the list from the
 * trade type, the id type and whether the account is a child, then saves it to the matching cache
 * slot. Trade type "3" keeps two slots, chosen by the id type.
 */
package com.dorrirel.business.utils;

import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;

import java.util.ArrayList;
import java.util.List;

public class DMArithmeticUtils {
    /**
     * Shared by listNextStr and next2List. It is public and not final, so changing it affects both
     * directions. split treats it as a regular expression, in which a comma has no special
     * meaning.
     */
    public static String SPACE = ",";

    /**
     * 遍历输出字符串
     *
     * @param datas
     * @return
     */
    public static String listNextStr(List<String> datas) {
        String n = "";
        // Example: ["a","b","c"] gives "a,b,c", with no separator after the last element. An empty
        // list leaves n empty.
        for (int i = 0; i < datas.size(); i++) {
            n += datas.get(i);
            if (i == datas.size() - 1) {
                break;
            } else {
                n += SPACE;
            }
        }
        return n;
    }

    public static List<String> next2List(String str) {
        // split drops trailing empty pieces, so "a,b," gives [a, b], while ",a" keeps a leading
        // empty string. An empty input gives a one-element list.
        String[] strs = str.split(SPACE);
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < strs.length; i++) {
            datas.add(strs[i]);
        }
        return datas;
    }

    public static List<NewWorkData> getBuyList() {
        List<String> datas = SPUtils.getBuyLint();
        List<NewWorkData> newWorkDataList = DMConstant.getBuyNewWorkDatas();
        List<NewWorkData> buyList = new ArrayList<NewWorkData>();
        // Output follows the order of the saved ids, not the catalogue: saved ["5","2"] yields the
        // entry with id 5, then id 2. Ids with no match are dropped, and an id matching several
        // entries adds each of them.
        for (String n : datas) {
            for (int i = 0; i < newWorkDataList.size(); i++) {
                if (newWorkDataList.get(i).getId().equals(n)) {
                    buyList.add(newWorkDataList.get(i));
                }
            }
        }
        return buyList;
    }

    public static List<NewWorkData> getSellerList() {
        List<String> datas = SPUtils.getSellerLint();
        List<NewWorkData> newWorkDataList = DMConstant.getSellerNewWorkDatas();
        List<NewWorkData> sellerList = new ArrayList<NewWorkData>();
        // Same matching as getBuyList, against the seller catalogue and the saved seller ids.
        for (String n : datas) {
            for (int i = 0; i < newWorkDataList.size(); i++) {
                if (newWorkDataList.get(i).getId().equals(n)) {
                    sellerList.add(newWorkDataList.get(i));
                }
            }
        }
        return sellerList;
    }

    /**
     * 获取最新列表数据
     *
     * @return
     */
    public static List<NewWorkData> getNewWork() {
        List<NewWorkData> newWorkDatas = new ArrayList<>();
        // Cache lookup: trade type "3" uses the id type to pick slot one or two, and every other
        // type reads slot one. The trade type and id type must not be null, or equals throws
        // NullPointerException.
        if (SPUtils.getWorkTradeTypeId().equals("3")) {
            if (SPUtils.getIDType().equals("1")) {
                if (SPUtils.getInitialLimit() != null && SPUtils.getInitialLimit().size() != 0) {
                    newWorkDatas = SPUtils.getInitialLimit();
                    // A cached list lacking the SELLLINT[8] entry gets it appended at the end
                    // before it is returned.
                    if (!isDataLogistics(newWorkDatas)) {
                        newWorkDatas.add(new NewWorkData(DMConstant.SELLLINT[8], DMConstant.SELLLINT_NAME[8]));
                    }
                    return newWorkDatas;
                }
            } else if (SPUtils.getIDType().equals("2")) {
                if (SPUtils.getInitialLimit2() != null && SPUtils.getInitialLimit2().size() != 0) {
                    newWorkDatas = SPUtils.getInitialLimit2();
                    if (!isDataLogistics(newWorkDatas)) {
                        newWorkDatas.add(new NewWorkData(DMConstant.SELLLINT[8], DMConstant.SELLLINT_NAME[8]));
                    }
                    return newWorkDatas;
                }
            }
        } else {
            if (SPUtils.getInitialLimit() != null && SPUtils.getInitialLimit().size() != 0) {
                newWorkDatas = SPUtils.getInitialLimit();
                if (!isDataLogistics(newWorkDatas)) {
                    newWorkDatas.add(new NewWorkData(DMConstant.SELLLINT[8], DMConstant.SELLLINT_NAME[8]));
                }
                return newWorkDatas;
            }
        }
        // Reached only when the matching cache is null or empty. Child accounts get catalogues
        // filtered by their saved ids, and main accounts get the DMConstant lists. Type "4" gives
        // a child the seller list but a main account the service seller list.
        if (SPUtils.getIsChild()) {
            if (SPUtils.getWorkTradeTypeId().equals("1")) {
                newWorkDatas = getSellerList();
            } else if (SPUtils.getWorkTradeTypeId().equals("2")) {
                newWorkDatas = getBuyList();
            } else if (SPUtils.getWorkTradeTypeId().equals("4")) {
                newWorkDatas = getSellerList();
            } else if (SPUtils.getWorkTradeTypeId().equals("3")) {
                if (SPUtils.getIDType().equals("1")) {
                    newWorkDatas = getSellerList();
                } else if (SPUtils.getIDType().equals("2")) {
                    newWorkDatas = getBuyList();
                }
            }
        } else {
            if (SPUtils.getWorkTradeTypeId().equals("1")) {
                newWorkDatas = DMConstant.getMainSellNewWork();
            } else if (SPUtils.getWorkTradeTypeId().equals("2")) {
                newWorkDatas = DMConstant.getMainBuyNewWork();
            } else if (SPUtils.getWorkTradeTypeId().equals("4")) {
                newWorkDatas = DMConstant.getServiceSellerNewWorkDatas();
            } else if (SPUtils.getWorkTradeTypeId().equals("3")) {
                if (SPUtils.getIDType().equals("1")) {
                    newWorkDatas = DMConstant.getMainSellNewWork();
                } else if (SPUtils.getIDType().equals("2")) {
                    newWorkDatas = DMConstant.getMainBuyNewWork();
                }
            }
        }
        // The result is saved to the slot it was read from, so the next call returns it from
        // cache. For type "3" with an id type other than "1" or "2", an empty list is returned and
        // nothing is saved. Any other unknown type saves an empty list to slot one.
        if (SPUtils.getWorkTradeTypeId().equals("3")) {
            if (SPUtils.getIDType().equals("1")) {
                SPUtils.putInitialLimit(newWorkDatas);
            } else if (SPUtils.getIDType().equals("2")) {
                SPUtils.putInitialLimit2(newWorkDatas);
            }
        } else {
            SPUtils.putInitialLimit(newWorkDatas);
        }


        return newWorkDatas;
    }

    /**
     * 判断数据是否有物流跟踪
     * @param newWorkDatas
     * @return
     */
    private static boolean isDataLogistics(List<NewWorkData> newWorkDatas) {
        // Linear scan that returns true on the first entry whose id equals SELLLINT[8], and false
        // for an empty list.
        for (int i = 0; i < newWorkDatas.size(); i++) {
            if(newWorkDatas.get(i).getId().equals(DMConstant.SELLLINT[8])){
                return true;
            }
        }
        return false;
    }
}
