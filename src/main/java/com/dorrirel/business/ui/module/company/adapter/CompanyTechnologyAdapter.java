package com.dorrirel.business.ui.module.company.adapter;

import android.content.Context;

import java.util.List;

/**
 * 技术文档: the same article rows as the news list (the "more" screen shows both kinds through
 * CompanyNewsAdapter).
 */
public class CompanyTechnologyAdapter<T> extends CompanyNewsAdapter<T> {

    public CompanyTechnologyAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
