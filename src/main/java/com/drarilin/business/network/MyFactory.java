/*
 * Lazily creates and caches one Retrofit service for each of two API interfaces; both getters lock
 * the same monitor, so concurrent first calls through them build each service only once.
 */
package com.drarilin.business.network;

public class MyFactory {

    protected final static Object monitor = new Object();
    public static SharedApi sharedSingleton = null;
    public static MySelfApi mySelfApi = null;

    public static SharedApi getSharedSingleton() {
        synchronized (monitor) {
            if (sharedSingleton == null) {
                sharedSingleton = MyRetrofit.createService(SharedApi.class);
            }
            return sharedSingleton;
        }
    }

    public static MySelfApi getMySelfApi(){
        synchronized (monitor) {
            if (mySelfApi == null) {
                mySelfApi = MyRetrofit.createService(MySelfApi.class);
            }
            return mySelfApi;
        }
    }

}
