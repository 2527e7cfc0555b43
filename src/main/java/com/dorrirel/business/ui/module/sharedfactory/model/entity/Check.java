/*
 * Plain holder of two public integers, status and rank.
 */
package com.dorrirel.business.ui.module.sharedfactory.model.entity;

public class Check {
    public int status;
    public int rank;
}
