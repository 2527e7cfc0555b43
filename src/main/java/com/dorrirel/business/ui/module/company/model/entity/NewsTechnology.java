/*
 * Record shared by NewsTechnologyData and NewsTechnologyDetailsData; hits is an int and the rest
 * are strings.
 */
package com.dorrirel.business.ui.module.company.model.entity;

public class NewsTechnology {

    public String id;
    public String title;
    public int hits;
    public String addname;
    public String addtime;
    public String content;


}
