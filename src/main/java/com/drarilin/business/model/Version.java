/*
 * Response model that adds version name, version code, content and address strings to BaseData.
 */
package com.drarilin.business.model;

public class Version extends BaseData {

    public String versionName;
    public String versionCode;
    public String content;
    public String address;


}
