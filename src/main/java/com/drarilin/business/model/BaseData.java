/*
 * Base response model whose integer code and message string are inherited by the other response
 * models.
 */
package com.drarilin.business.model;

public class BaseData {
    public int code;
    public String msg;
}
