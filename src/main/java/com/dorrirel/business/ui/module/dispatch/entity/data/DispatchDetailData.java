/*
 * Holds one dispatch waybill's detail as plain mutable fields with getters and setters, keeping
 * every scalar value as a string, including ids, status codes, times and weight. Coordinates use
 * the inner Position class, whose lat and lng are strings, for the depot, the seller's depot and a
 * general position, while positionall carries a list of coordinate lists. The pack-video, file and
 * image getters replace a null field with a new empty list and keep it, so callers can add to the
 * returned list directly. Every other accessor just reads or writes its field.
 */
package com.dorrirel.business.ui.module.dispatch.entity.data;

import com.dorrirel.business.ui.module.order.entity.data.FileUrl;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.drarilin.business.module.waybill.model.entity.Coord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DispatchListData, this class does not implement Serializable, so it cannot go into an
 * Intent as a Serializable extra.
 */
public class DispatchDetailData{

    /**
     * 运单ID
     */
    private String deliveryid;
    /**
     * 运单号
     */
    private String deliverynum;
    /**
     * 订单ID
     */
    private String orderid;
    /**
     * 买方ID
     */
    private String buyuserid;
    /**
     * 卖方ID
     */
    private String selluserid;
    /**
     * 发货点ID
     */
    private String depotid;
    /**
     * 发货点类型
     */
    private String depottype;
    /**
     * 卖家发货点信息
     */
    private Position sellDepotCoord;
    /**
     * 提货地类型是否为买家合作仓
     */
    private String isBuyStore;
    /**
     * 发货点信息
     */
    private Position depotCoord;
    /**
     * 配送方式 0商家自提 1商家配送 2第三方物流
     */
    private String deliverymode;
    /**
     * 配送内容
     */
    private String deliverycontent;
    /**
     * 创建时间 yyyy-MM-dd HH:mm:ss
     */
    private String createtime;
    /**
     * 运送重量
     */
    private String amount;
    /**
     * 0待调度b签收
     * 0待调度s物流方确认发货
     * 0未提货b物流方拒绝提货
     * 1待调度s物流方确认发货
     * 1等待调度b到达调度中心
     * 2待调度s物流方拒绝发货
     * 2等待调度b物流方确认提货
     * 3已调度预计1天到达
     * 3物流方拒绝提货b,等待调度
     * 4待计费s物流方确认提货
     * 4待出库b重新调度
     * 5待调度s重新调度b,拒绝重新调度
     * 6已计费s物流方拒绝确认提货
     * 6已出库b调度完成 等待收货
     * 7运输失败中(10)b到达收货地时拒绝收货超时
     * 7待重缗s到达收货地时拒绝送货超时
     * 8运输失败中(11)b确认重缗
     * 8待支付s,调度供应商支付重缗费
     * 9运输完成b同意接收,待出库
     * 9运输失败
     * 11超时复磅
     */
    private String status;
    /**
     * 第一次提货 275
     */
    private String bdelivery;
    /**
     * 第二次提货 276
     */
    private String sdelivery;
    /**
     * 重新提货 302
     */
    private String sredelivery;
    /**
     * 提货员姓名
     */
    private String takename;
    /**
     * 提货员电话
     */
    private String taketel;
    /**
     * 预计到货时间
     */
    private String receivetime;
    /**
     * 物流方企业名称
     */
    private String companyname;
    /**
     * 物流方企业logo
     */
    private String companylogo;
    /**
     * 物流用户id
     */
    private String fuserid;

    /**
     * 身份
     * 0  买家  1卖家  2物流卖家  3物流买家
     */
    private String identity;

    private String ordertitle;
    /**
     * Null until it is set or until getFileurl first runs, which then stores a new empty list
     * here.
     */
    private List<FileUrl> fileurl;
    /**
     * Filled the same way as fileurl, through getImgurl.
     */
    private List<ImageUrl> imgurl;

    /**
     * A Position separate from depotCoord and sellDepotCoord, and null until setPosition is
     * called.
     */
    private Position position;
    /**
     * 待出库上传的视频
     */
    private List<String> pack_video;
    /**
     * 装车视频
     */
    private List<String> load_car_video;

    /**
     * Returns the stored reference, so changing the returned Position's lat or lng changes this
     * object's data.
     */
    public Position getDepotCoord() {
        return depotCoord;
    }

    public void setDepotCoord(Position depotCoord) {
        this.depotCoord = depotCoord;
    }

    public Position getSellDepotCoord() {
        return sellDepotCoord;
    }

    public void setSellDepotCoord(Position sellDepotCoord) {
        this.sellDepotCoord = sellDepotCoord;
    }

    /**
     * Seller depot id, kept apart from depotid; it is null until set.
     */
    public String getSellDepotid() {
        return sellDepotid;
    }

    public void setSellDepotid(String sellDepotid) {
        this.sellDepotid = sellDepotid;
    }

    /**
     * 卖家发货点
     */
    private String sellDepotid;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }


    /**
     * token
     */
    private String token;

    /**
     * Token string, stored and returned as is.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    /**
     * 位置集合的链表
     *
     */

    public List<List<Coord>> positionall;

    /**
     * 位置信息
     */
    public  class Position implements Serializable{

        /**
         * Position is a non-static inner class, so code must create it through an enclosing
         * instance, for example detail.new Position(); lat and lng are never parsed or
         * range-checked here.
         */
        private String lat;
        private String lng;



        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }

    /**
     * 获取发货点类型
     * @return
     */
    public String getDepottype() {
        return depottype;
    }
    /**
     * 设置发货点类型
     */
    public void setDepottype(String depottype) {
        this.depottype = depottype;
    }

    public List<String> getPack_video() {
        // A null field becomes a new ArrayList that is stored before it is returned, so an add on
        // the result changes this object's pack_video.
        if(pack_video == null) pack_video = new ArrayList<>();
        return pack_video;
    }

    /**
     * Stores the caller's list reference; passing null makes the next getPack_video create a fresh
     * empty list.
     */
    public void setPack_video(List<String> pack_video) {
        this.pack_video = pack_video;
    }

    public List<String> getLoad_car_video() {
        // Has no null guard, unlike getPack_video, and returns null until setLoad_car_video is
        // given a list.
        return load_car_video;
    }

    public void setLoad_car_video(List<String> load_car_video) {
        this.load_car_video = load_car_video;
    }

    public String getIsBuyStore() {
        return isBuyStore;
    }

    public void setIsBuyStore(String isBuyStore) {
        this.isBuyStore = isBuyStore;
    }

    public String getDeliveryid() {
        return deliveryid;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public String getDeliverynum() {
        return deliverynum;
    }

    public void setDeliverynum(String deliverynum) {
        this.deliverynum = deliverynum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getBuyuserid() {
        return buyuserid;
    }

    public void setBuyuserid(String buyuserid) {
        this.buyuserid = buyuserid;
    }

    public String getSelluserid() {
        return selluserid;
    }

    public void setSelluserid(String selluserid) {
        this.selluserid = selluserid;
    }

    public String getDepotid() {
        return depotid;
    }

    public void setDepotid(String depotid) {
        this.depotid = depotid;
    }

    public String getDeliverymode() {
        return deliverymode;
    }

    public void setDeliverymode(String deliverymode) {
        this.deliverymode = deliverymode;
    }

    public String getDeliverycontent() {
        return deliverycontent;
    }

    public void setDeliverycontent(String deliverycontent) {
        this.deliverycontent = deliverycontent;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored string unchanged; nothing here checks it against the codes listed on the
     * field.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBdelivery() {
        return bdelivery;
    }

    public void setBdelivery(String bdelivery) {
        this.bdelivery = bdelivery;
    }

    public String getSdelivery() {
        return sdelivery;
    }

    public void setSdelivery(String sdelivery) {
        this.sdelivery = sdelivery;
    }

    public String getSredelivery() {
        return sredelivery;
    }

    public void setSredelivery(String sredelivery) {
        this.sredelivery = sredelivery;
    }

    public String getTakename() {
        return takename;
    }

    public void setTakename(String takename) {
        this.takename = takename;
    }

    public String getTaketel() {
        return taketel;
    }

    public void setTaketel(String taketel) {
        this.taketel = taketel;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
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

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    public List<ImageUrl> getImgurl() {
        // Same lazy creation as getPack_video: the first call on a null field stores and returns a
        // new empty list.
        if(imgurl == null) imgurl = new ArrayList<>();
        return imgurl;
    }

    /**
     * Passing null makes the next getImgurl create a new empty list.
     */
    public void setImgurl(List<ImageUrl> imgurl) {
        this.imgurl = imgurl;
    }

    public List<FileUrl> getFileurl() {
        // Never returns null; a null field is replaced by a stored empty list.
        if(fileurl == null) fileurl = new ArrayList<>();
        return fileurl;
    }

    public void setFileurl(List<FileUrl> fileurl) {
        this.fileurl = fileurl;
    }

    /**
     * Returned as stored, with no check against the four identity codes on the field.
     */
    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
