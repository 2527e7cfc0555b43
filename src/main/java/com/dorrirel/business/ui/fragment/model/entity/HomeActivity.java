package com.dorrirel.business.ui.fragment.model.entity;

import java.io.Serializable;

/**
 * An activity headline of the home page, opened in HomeDetailsActivity.
 * Serializable, as it travels there as an Intent extra.
 */
public class HomeActivity implements Serializable {

    public String id;

    public String title;

    public String img;

    public String content;
}
