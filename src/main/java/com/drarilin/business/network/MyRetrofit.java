package com.drarilin.business.network;

import com.drarilin.business.control.ConstensValues;

/**
 * The logistics API's services: built as the shop app's, at the logistics address.
 */
public class MyRetrofit {

    public static <S> S createService(Class<S> serviceClass) {
        return com.dorrirel.business.network.MyRetrofit.createService(serviceClass, ConstensValues.BASE_URL);
    }
}
