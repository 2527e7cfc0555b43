/*
 * Plain record of three strings: id, company and username.
 */
package com.drarilin.business.module.waybill.model.entity;

/**
 * 队伍列表实体
 */
public class Company
{
    public String id;
    public String company;
    public String username;
}
