package com.dorrirel.business.ui.fragment.model.entity;

import java.io.Serializable;

/**
 * A shop of the league list, opened in HomeDetailsActivity like a HomeActivity.
 * Serializable, as it travels there as an Intent extra.
 */
public class Agent implements Serializable {

    public String id;

    public String title;

    public String img;

    public String content;
}
