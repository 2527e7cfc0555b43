/*
 * Caches one client per remote API interface, building each with MyRetrofit.createService on its
 * first request and returning the same instance on every later call. All fifteen getters lock the
 * same static monitor, so while one client is being built, callers of every other getter wait.
 * Twelve getters take the lock on each call; the order, service and dispatch getters first read
 * their volatile field without locking and lock only while it is still null. No call order is
 * needed, and if creation throws, the field stays null and the next call tries again.
 */
package com.dorrirel.business.network;

public class MyFactory {

    /**
     * One lock for every getter; being protected, it can also be locked by subclasses and by
     * classes in this package.
     */
    protected static final Object monitor = new Object();
    /**
     * The non-volatile fields are read by their getters only while monitor is held, which already
     * makes a value written by one thread visible to the next.
     */
    static SharedApi sharedSingleton = null;
    static ShopApi shopApi = null;
    static AuthApi authSingleton = null;
    /**
     * Volatile because getOrderSingleton reads it outside the lock; without it, a thread on that
     * fast path could see the reference before the object it points to is fully built.
     */
    static volatile OrderApi orderApi = null;
    static volatile ServiceApi serviceApi = null;
    static ContractApi contractApi = null;
    static volatile DispatchApi dispatchApi = null;
    static FinanceApi financeApi = null;
    static SonLoginApi sonLoginApi = null;
    static ServiceProviderApi serviceProviderApi = null;
    static PurchaseMoreApi purchaseMoreApi = null;
    static BBSApi bbsApi = null;
    static AnyiApi anyiApi = null;
    static PayApi payApi = null;
    static RushPurchaseApi rushPurchaseApi = null;

    public static PurchaseMoreApi getPurchaseMoreApi() {
        synchronized (monitor) {
            // The first caller builds the client; a concurrent caller blocks on monitor, then
            // finds the field set and skips creation.
            if (purchaseMoreApi == null)
                purchaseMoreApi = MyRetrofit.createService(PurchaseMoreApi.class);
            return purchaseMoreApi;
        }
    }

    public static SharedApi getSharedSingleton() {
        synchronized (monitor) {
            if (sharedSingleton == null)
                sharedSingleton = MyRetrofit.createService(SharedApi.class);
            return sharedSingleton;
        }
    }

    public static ShopApi getShopSingleton() {
        synchronized (monitor) {
            if (shopApi == null)
                shopApi = MyRetrofit.createService(ShopApi.class);
            return shopApi;
        }
    }

    public static ContractApi getContractSingleton() {
        synchronized (monitor) {
            if (contractApi == null)
                contractApi = MyRetrofit.createService(ContractApi.class);
            return contractApi;
        }
    }

    public static FinanceApi getFinanceSingleton() {
        synchronized (monitor) {
            if (financeApi == null)
                financeApi = MyRetrofit.createService(FinanceApi.class);
            return financeApi;
        }
    }

    public static SonLoginApi getSonLoginSingleton() {
        synchronized (monitor) {
            if (sonLoginApi == null)
                sonLoginApi = MyRetrofit.createService(SonLoginApi.class);
            return sonLoginApi;
        }
    }

    public static ServiceProviderApi getServiceProvideSingleton() {
        synchronized (monitor) {
            if (serviceProviderApi == null)
                serviceProviderApi = MyRetrofit.createService(ServiceProviderApi.class);
            return serviceProviderApi;
        }
    }

    public static AuthApi getAuthSingleton() {
        synchronized (monitor) {
            if (authSingleton == null)
                authSingleton = MyRetrofit.createService(AuthApi.class);
            return authSingleton;
        }
    }

    public static OrderApi getOrderSingleton() {
        // Fast path: once the field is set, the reference is returned with no locking.
        if (orderApi == null) {
            synchronized (monitor) {
                // Checked again under the lock, since another thread may have built the client
                // between the first check and acquiring monitor.
                if (orderApi == null)
                    orderApi = MyRetrofit.createService(OrderApi.class);
            }
        }
        return orderApi;
    }

    public static ServiceApi getServiceSingleton() {
        if (serviceApi == null) {
            synchronized (monitor) {
                if (serviceApi == null)
                    serviceApi = MyRetrofit.createService(ServiceApi.class);
            }
        }
        return serviceApi;
    }

    public static DispatchApi getDispatchSingleton() {
        if (dispatchApi == null) {
            synchronized (monitor) {
                if (dispatchApi == null)
                    dispatchApi = MyRetrofit.createService(DispatchApi.class);
            }
        }
        return dispatchApi;
    }

    public static BBSApi getBBSSingleton() {
        synchronized(monitor) {
            if (bbsApi == null)
                bbsApi = MyRetrofit.createService(BBSApi.class);
            return bbsApi;
        }
    }

    public static AnyiApi getAnyiSingleton() {
        synchronized(monitor) {
            if (anyiApi == null)
                anyiApi = MyRetrofit.createService(AnyiApi.class);
            return anyiApi;
        }
    }

    public static PayApi getPaySingleton() {
        synchronized(monitor) {
            if (payApi == null)
                payApi = MyRetrofit.createService(PayApi.class);
            return payApi;
        }
    }

    public static RushPurchaseApi getRushPurchaseSingleton() {
        synchronized(monitor) {
            if (rushPurchaseApi == null)
                rushPurchaseApi = MyRetrofit.createService(RushPurchaseApi.class);
            return rushPurchaseApi;
        }
    }
}
