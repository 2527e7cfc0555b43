package com.dorrirel.business.ui.fragment.model.entity;

/**
 * A hot brand: the company it opens and its picture.
 */
public class HotBrand {

    public String company_id;

    public String img;
}
