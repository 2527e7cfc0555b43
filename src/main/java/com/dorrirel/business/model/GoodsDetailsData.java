package com.dorrirel.business.model;

import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceBox;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a goods entry with its sample offer (sample_data), for the sample request screen, or
 * of a service provider's goods with its services (servicebox).
 * Serializable: it travels to GoodsSmallDetailActivity as an Intent extra.
 */
public class GoodsDetailsData extends BaseData implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String id;
        public String title;
        public String companyname;
        public List<String> images;
        public List<SampLeData> sample_data;
        /** The services a service provider's goods offers. */
        public List<ServiceBox> servicebox;
    }

    /**
     * The sample offered: brandid is the brand's name, number how many, mail_type how it is sent.
     */
    public static class SampLeData implements Serializable {
        private String goods_id;
        private String desc;
        private String brandid;
        private String number;
        private String mail_type;

        public String getGoods_id() {
            return goods_id;
        }

        public String getDesc() {
            return desc;
        }

        public String getBrandid() {
            return brandid;
        }

        public String getNumber() {
            return number;
        }

        public String getMail_type() {
            return mail_type;
        }
    }
}
