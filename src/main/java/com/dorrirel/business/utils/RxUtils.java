/*
 * Each method returns a Transformer for compose that adds one step to a request chain; none holds
 * state, so a Transformer can be built per call. validate and validateEntity turn a non-200 code
 * into a RuntimeException whose message is the server msg, and it arrives at the subscriber's
 * onError. The loading overloads differ only in which screen type supplies the show and hide
 * actions, and all of them delegate to loading.
 */
package com.dorrirel.business.utils;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.fragment.Base2Fragment;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 请求链上共用的 Transformer：
 * applySchedulers 在 io 线程请求、主线程回调；validate 检查返回码并取出 data；
 * showLoading 在订阅时显示加载框，结束或取消时关闭。
 * <p>
 * 调用处写法不一：有的不写类型参数，有的写整个元素类型（RxUtils.&lt;BaseEntity&lt;X&gt;&gt;applySchedulers()），
 * 有的只写 data 的类型（RxUtils.&lt;X&gt;applySchedulers()）。为使这些写法都成立，
 * 这些方法保留类型参数而返回原始类型的 Transformer。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RxUtils {

    private static final int SUCCESS = 200;

    public static <T> Observable.Transformer applySchedulers() {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(Observable<Object> observable) {
                // subscribeOn sets where the request runs and observeOn sets where results arrive,
                // so the subscriber can update views directly.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * code 为 200 时发出 data，否则以服务端的 msg 作为错误
     */
    public static <T> Observable.Transformer validate() {
        return new Observable.Transformer<BaseEntity<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseEntity<T>> observable) {
                return observable.flatMap(new Func1<BaseEntity<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseEntity<T> entity) {
                        // For example, code 500 with msg "busy" ends the chain with onError
                        // carrying "busy", and nothing is emitted.
                        if (entity.code != SUCCESS) {
                            return Observable.error(new RuntimeException(entity.msg));
                        }
                        // flatMap with just emits the data object alone, so downstream operators
                        // see T rather than the wrapper. A null data is passed on as is.
                        return Observable.just(entity.data);
                    }
                });
            }
        };
    }

    /**
     * code 为 200 时原样发出整个返回，否则以服务端的 msg 作为错误
     */
    public static <T> Observable.Transformer validateEntity() {
        return new Observable.Transformer<BaseEntity, BaseEntity>() {
            @Override
            public Observable<BaseEntity> call(Observable<BaseEntity> observable) {
                return observable.flatMap(new Func1<BaseEntity, Observable<BaseEntity>>() {
                    @Override
                    public Observable<BaseEntity> call(BaseEntity entity) {
                        if (entity.code != SUCCESS) {
                            return Observable.error(new RuntimeException(entity.msg));
                        }
                        // Unlike validate, the wrapper passes through unchanged, so downstream
                        // still sees every field of BaseEntity.
                        return Observable.just(entity);
                    }
                });
            }
        };
    }

    /**
     * 地区列表接口直接返回数组；没有内容时给出空列表
     */
    public static Observable.Transformer<List<OrderAreaData>, List<OrderAreaData>> validateCity() {
        return new Observable.Transformer<List<OrderAreaData>, List<OrderAreaData>>() {
            @Override
            public Observable<List<OrderAreaData>> call(Observable<List<OrderAreaData>> observable) {
                // No code is checked here; only a null list is replaced, so subscribers can
                // iterate without a null check.
                return observable.map(new Func1<List<OrderAreaData>, List<OrderAreaData>>() {
                    @Override
                    public List<OrderAreaData> call(List<OrderAreaData> list) {
                        return list == null ? new ArrayList<OrderAreaData>() : list;
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer showLoading(final BaseActivity activity) {
        return loading(new Action0() {
            @Override
            public void call() {
                activity.showLoadingDialog();
            }
        }, new Action0() {
            @Override
            public void call() {
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * 物流模块的界面
     */
    public static <T> Observable.Transformer showLoading(final com.drarilin.business.BaseActivity activity) {
        return loading(new Action0() {
            @Override
            public void call() {
                // This screen type takes the dialog text as an argument, unlike the other
                // overloads.
                activity.showLoadingDialog("加载中，请稍候...");
            }
        }, new Action0() {
            @Override
            public void call() {
                activity.hideLoadingDialog();
            }
        });
    }

    public static <T> Observable.Transformer showLoading(final BaseFragment fragment) {
        return loading(new Action0() {
            @Override
            public void call() {
                fragment.showLoadingDialog();
            }
        }, new Action0() {
            @Override
            public void call() {
                fragment.hideLoadingDialog();
            }
        });
    }

    public static <T> Observable.Transformer show2Loading(final Base2Fragment fragment) {
        return loading(new Action0() {
            @Override
            public void call() {
                fragment.showLoadingDialog();
            }
        }, new Action0() {
            @Override
            public void call() {
                fragment.hideLoadingDialog();
            }
        });
    }

    private static Observable.Transformer loading(final Action0 show, final Action0 hide) {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(Observable<Object> observable) {
                // show runs on subscribe, before the request starts. hide runs when the chain
                // completes or fails and again on unsubscribe, so hide can run twice for one
                // request, and cancelling before completion still hides the dialog.
                return observable.doOnSubscribe(show)
                        .doOnTerminate(hide)
                        .doOnUnsubscribe(hide);
            }
        };
    }
}
