package com.dorrirel.business.model.entity;

/**
 * The server's answer envelope: code (200 is success), msg, and the payload in data, typed by T.
 * Callers read it both through the fields and through the getters.
 */
public class BaseEntity<T> {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
