package com.dorrirel.business.ui.module.homemore.model.entity;

/**
 * A recommandCategory of entity
 */

public class RecommandCategory {

    public String id;
    public String name;
    /**
     * Held as a string, so sorting on it directly is lexical: "10" sorts before "9".
     */
    public String listorder;
}
