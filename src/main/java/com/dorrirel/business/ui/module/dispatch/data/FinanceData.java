/*
 * Holds a finance provider's company, its offer's title, intro and images, and a list of named
 * certificate images; it has only getters.
 */
package com.dorrirel.business.ui.module.dispatch.data;

import java.util.List;

/**
 * A finance provider's page: its company, the offer (title, intro, images) and its certificates.
 */
public class FinanceData {
    private String userid;
    private String companyname;
    private String companylogo;
    private String desc;
    private String title;
    private String intro;
    /**
     * Image addresses of the offer; null when never filled, since nothing here sets a default.
     */
    private List<String> images;
    /**
     * Certificates, each a CertData with a name and an image.
     */
    private List<CertData> certList;

    public String getUserid() {
        return userid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CertData> getCertList() {
        return certList;
    }

    /**
     * One certificate: its name and image.
     */
    public static class CertData {
        /**
         * Certificate name, shown with its image in img.
         */
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
