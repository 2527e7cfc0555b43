/*
 * Holds only an id string, which is read through UploadData.
 */
package com.drarilin.business.module.waybill.model.entity;

/**
 * 创建运单实体
 */
public class Upload
{
    public String id;
}
