/*
 * Hosts the app's three-tab main screen: home, work and "my" fragments in a view pager that
 * changes page only through three tab bars, whose icons and label colours swap on each click.
 * onInitLayoutAfter inflates and binds the layout, queues a push alias registration through the
 * handler, builds the fragment list and starts two network loads. The news-type load fills shared
 * static lists and only then creates the pager adapter and selects the starting tab from the
 * "curPage" extra. A red dot follows the work adapter's unread count on RxBus events and on
 * resume. The back key sends the user to the launcher instead of finishing.
 */
package com.dorrirel.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorrirel.business.broadcast.MyReceiver;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.News;
import com.dorrirel.business.model.NewsType;
import com.dorrirel.business.model.NewsTypeData;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.MyFragment;
import com.dorrirel.business.ui.fragment.NewHomepageFragment;
import com.dorrirel.business.ui.fragment.NewWorkFragment;
import com.dorrirel.business.ui.fragment.adapter.NewWorkAdapter;
import com.dorrirel.business.ui.module.homemore.model.RecommandCategoryData;
import com.dorrirel.business.ui.module.homemore.model.entity.RecommandCategory;
import com.dorrirel.business.ui.module.im.MessageListActivity;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.login.entity.RedMessage;
import com.dorrirel.business.ui.view.CommonEditCompanyView;
import com.dorrirel.business.ui.view.NoScrollViewPager;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Log tag shared by the alias handler and the alias result callback.
     */
    public static final String TAG = "alias";
    private FragmentManager fm;
    /**
     * Filled by initView in the order home, work, my; MyAdapter serves pages straight from this
     * list, so its indices must match the positions 0 to 2 that onClickTab selects.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.hx_main_tab_1)
    LinearLayout hx_main_tab_1;
    @Bind(R.id.hx_main_tab_2)
    LinearLayout hx_main_tab_2;
    @Bind(R.id.hx_main_tab_3)
    LinearLayout hx_main_tab_3;
    @Bind(R.id.tv_main_tab_home)
    TextView tv_main_tab_home;
    @Bind(R.id.tv_main_tab_contact)
    TextView tv_main_tab_contact;
    @Bind(R.id.tv_main_tab_trade)
    TextView tv_main_tab_trade;
    @Bind(R.id.hx_main_tab_home)
    ImageView hx_main_tab_home;
    @Bind(R.id.hx_main_tab_contact)
    ImageView hx_main_tab_contact;
    @Bind(R.id.hx_main_tab_trade)
    ImageView hx_main_tab_trade;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Set in onInitLayoutAfter before any tab click can happen, because the first programmatic
     * click comes only from the asynchronous news-type result.
     */
    private Resources res;
    private Context context;
    @Bind(R.id.main_circle_img)
    ImageView mainCircleImg;
    /**
     * 全局声明资讯类型
     */
    public static List<List<News>> newsListList = new ArrayList<>();
    /**
     * Static so other screens can read them without the activity; newsListList holds each kept
     * type's news list at the same index as that type here, and both are rebuilt together on each
     * successful load.
     */
    public static List<NewsType> newsTypeList = new ArrayList<>();
    /**
     * Cleared by the first result from the company-data dialog, so later focus gains do not open
     * it again.
     */
    private boolean flags = true;
    //推荐分类
    public static List<RecommandCategory> recommandCategoryList = new ArrayList<>();
    /**
     * Order matters here: ButterKnife.bind must follow setContentView, and fm and res must be set
     * before the news-type response calls initViewPager and performs the first tab click.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_main);
        context = this;
        //本类持有context
        ButterKnife.bind(this);
        // Only posts a message; the JPush call itself runs later from the handler on the main
        // thread's queue.
        setAlias();
        initView();
        fm = getSupportFragmentManager();
        res = getResources();

        // Any string posted under MyReceiver.MYRECEICER_ALL re-evaluates the red dot; the payload
        // is ignored and only the work adapter's total count decides, for example a count of 3
        // shows the dot and 0 hides it.
        mCompositeSubscription.add(RxBus.getDefault().register(MyReceiver.MYRECEICER_ALL, String.class)
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String push) {
                                   if (NewWorkAdapter.getTotalCount()>0){
                                       mainCircleImg.setVisibility(View.VISIBLE);
                                   }else {
                                       mainCircleImg.setVisibility(View.GONE);
                                   }
                               }
                           }
                ));

        //初始化资讯类型
        initNewsType(false);
         //推荐分类标签
        initRecommandCategory(false);
        // When opened from a notification with neither a "curPage" nor a "source" extra, the
        // message list is opened on top; if either extra is present the main screen stays in
        // front.
        if (Application.isFromNotification){
            if(!getIntent().hasExtra("curPage") &&!getIntent().hasExtra("source")) {
                startActivity(new Intent(this, MessageListActivity.class));
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i("hasFocus",hasFocus+"");
        if(ValidationUtils.isNull(SPUtils.getCompanyName())&& getIntent().hasExtra("source") && flags&&hasFocus){
            new CommonEditCompanyView(this,"快速完善资料", new CommonEditCompanyView.Callback() {
                @Override
                public void success(boolean flag, String companyname, String name) {
                    flags = false;
                    if (ValidationUtils.isNull(companyname)) {
                        ToastUtils.showShort("企业名称不能为空");
                    } else if (ValidationUtils.isNull(name)) {
                        ToastUtils.showShort("姓名不能为空");
                    } else {
                        goSupplyData(companyname,name);
                    }
                }
            }).show(hx_main_tab_1);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds the text that AES2.getToken turns into a request token, with keys in insertion order:
     * userid, create_time, cuserid only for child accounts, then identity. LinkedHashMap keeps
     * that order in Gson's output, so userid "7", time "1000" and identity "2" for a non-child
     * give {"userid":"7","create_time":"1000","identity":"2"}.
     */
    public static String toJson(String userid, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);// 签名用户id
        map.put("create_time", creatTime);
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        map.put("identity",SPUtils.getTradeTypeId());
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }
    /**
     * Sends the company and personal name with a token whose create_time is the current time in
     * whole seconds (milliseconds divided by 1000). The loading dialog is shown on subscribe and
     * hidden on completion or on error.
     */
    private void goSupplyData(final String companyname,final String name) {
        Subscription subscription = sAuthApi.suppleUserInfo(AES2.getToken(toJson(SPUtils.getUserid(), System.currentTimeMillis() / 1000 + "")), companyname, name)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // On code 200 the names are saved locally under two keys and through the
                        // company-name setter, and the "userDataRefresh" broadcast lets listeners
                        // reload. Any other code only shows the server's message.
                        if (baseData.code == 200) {// 资料提交成功
                            SPUtils.put("company", companyname);
                            SPUtils.put("name", name);
                            SPUtils.putCompanyName(companyname);
                            sendBroadcast(new Intent("userDataRefresh"));
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }
    /**
     * 获取推荐分类标签
     */
    private void initRecommandCategory(final boolean isShowDialog) {
        // Loads recommended category tags into the static recommandCategoryList. Its content is
        // replaced only on code 200; an error or any other code leaves the previous list as it
        // was. isShowDialog decides whether the dialog is shown on subscribe and hidden on error.
        Subscription subscription = sShopApi.getCategoryTagList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommandCategoryData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        if (isShowDialog) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(RecommandCategoryData baseData) {
                        if (baseData.code == 200) {
                            // Clearing before addAll keeps the shared list from piling up
                            // duplicates across repeated loads.
                            recommandCategoryList.clear();
                            recommandCategoryList.addAll(baseData.data);
                        }
                    }
                });
        addSubscription(subscription);
    }
    /**
     * Reads the "curPage" extra, defaulting to 0. Values 0 to 2 click the matching tab, and any
     * other value leaves no tab highlighted. performClick goes through the bound listener, so the
     * recolouring and the login check run as for a user tap; curPage 1 with no stored user id
     * opens login instead of switching.
     */
    private void initViewPager(){
        int curPage = getIntent().getIntExtra("curPage",0);
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setNoScroll(true);
        // A limit of 2 with three pages keeps every page alive once it has been created, so
        // switching tabs does not rebuild the fragment views.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        switch (curPage){
            case 0:
                hx_main_tab_1.performClick();
                break;
            case 1:
                hx_main_tab_2.performClick();
                break;
            case 2:
                hx_main_tab_3.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * 设置资讯类型
     */
    private void initNewsType(final boolean isShowDialog) {
        // The pager adapter is created only from a successful response here, so the tab pages
        // depend on this call.
        Subscription subscription = sShopApi.getNewsTypes("1","10")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsTypeData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        if (isShowDialog) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(NewsTypeData baseData) {
                        // Types whose own news list is empty are dropped, then each kept type's
                        // list is added in the same order. For example, types A with 3 items, B
                        // with 0 and C with 1 give newsTypeList [A, C] and newsListList [A.data,
                        // C.data].
                        if (baseData.code == 200) {
                            newsListList.clear();
                            newsTypeList.clear();
                            for (NewsType newsType:baseData.data){
                                if (newsType.data.size()>0){
                                    newsTypeList.add(newsType);
                                }
                            }
                            for (NewsType newsType:newsTypeList){
                                newsListList.add(newsType.data);
                            }
                            // Runs after both lists are rebuilt; each later successful load calls
                            // it again and installs a new adapter.
                            initViewPager();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        // Clears pending alias messages, including a delayed retry, so none is handled after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each tab first posts REFRESHWORK on RxBus. It then colours its own icon and label red, turns
     * the other two grey and moves the pager. The home tab also broadcasts "refreshHomePage" every
     * time. The work tab requires a stored user id.
     */
    @OnClick({R.id.hx_main_tab_1, R.id.hx_main_tab_2, R.id.hx_main_tab_3})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.hx_main_tab_1:
                //已在首页时再次点击，通知回到顶部
                if (viewPager.getCurrentItem()==0) {
                    // The check comes before setCurrentItem(0), so it is true only when the home
                    // page was already showing.
                    RxBus.getDefault().post("goToTop", "");
                }
                RxBus.getDefault().post(NewWorkFragment.REFRESHWORK, "");
                hx_main_tab_home.setImageResource(R.drawable.home_liang);
                hx_main_tab_contact.setImageResource(R.drawable.work_hui);
                hx_main_tab_trade.setImageResource(R.drawable.my_hui);
                tv_main_tab_home.setTextColor(res.getColor(R.color.tab_theme_red));
                tv_main_tab_contact.setTextColor(res.getColor(R.color.gray));
                tv_main_tab_trade.setTextColor(res.getColor(R.color.gray));
                viewPager.setCurrentItem(0);
                sendBroadcast(new Intent("refreshHomePage"));
                break;
            case R.id.hx_main_tab_2:
                RxBus.getDefault().post(NewWorkFragment.REFRESHWORK, "");
                // With no stored user id, login opens and this tab's recolouring and page change
                // are skipped, so the previous tab stays highlighted.
                if (ValidationUtils.isNull(SPUtils.getUserid())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    hx_main_tab_home.setImageResource(R.drawable.home_hui);
                    hx_main_tab_contact.setImageResource(R.drawable.work_liang);
                    hx_main_tab_trade.setImageResource(R.drawable.my_hui);
                    tv_main_tab_home.setTextColor(res.getColor(R.color.gray));
                    tv_main_tab_contact.setTextColor(res.getColor(R.color.tab_theme_red));
                    tv_main_tab_trade.setTextColor(res.getColor(R.color.gray));
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.hx_main_tab_3:
                RxBus.getDefault().post(NewWorkFragment.REFRESHWORK, "");
                hx_main_tab_home.setImageResource(R.drawable.home_hui);
                hx_main_tab_contact.setImageResource(R.drawable.work_hui);
                hx_main_tab_trade.setImageResource(R.drawable.my_liang);
                tv_main_tab_home.setTextColor(res.getColor(R.color.gray));
                tv_main_tab_contact.setTextColor(res.getColor(R.color.gray));
                tv_main_tab_trade.setTextColor(res.getColor(R.color.tab_theme_red));
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Must run before initViewPager, because the adapter reads this list; the order of adds sets
     * which page each tab selects.
     */
    public void initView() {
        fragments.add(new NewHomepageFragment());
        fragments.add(new NewWorkFragment());
        fragments.add(new MyFragment());
    }

    /**
     * Serves the prebuilt fragments by position. FragmentPagerAdapter keeps each fragment in fm
     * once it is added, so getItem is consulted only the first time a position is shown.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }
    /**
     * Back launches the home intent and returns true, so the activity stays alive in the
     * background instead of finishing; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown = false;
        switch (keyCode) {
            // 返回键不退出应用，而是回到桌面
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                keyDown = true;
                break;
            default:
                keyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return keyDown;
    }
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtils.showShort(getString(R.string.msg_is_exit));
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            ActivityCollector.finishAll();
        }
    }

    private Boolean isExit = false;
    /**
     * The only message type the handler acts on; any other what value is ignored.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Takes the alias from the stored "deviceId" value and queues it, so the JPush call happens
     * inside handleMessage.
     */
    private void setAlias() {
        mHandler.sendMessage(mHandler
                .obtainMessage(MSG_SET_ALIAS, SPUtils.get("deviceId", "")));
    }
    /**
     * Code 0 stores the accepted alias locally. Code 6002, logged as a timeout, posts the same
     * alias again after 1000 × 60 = 60000 ms, and it does so each time 6002 returns. Any other
     * code is only logged, with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    SPUtils.putAlias(alias);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);// 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so messages and the JPush call
     * inside them run there. The cast of msg.obj relies on each MSG_SET_ALIAS message carrying a
     * String alias.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // The dot is hidden when nothing is stored under "useid"; otherwise it follows the work
        // adapter's total count, so returning to this screen refreshes it.
        if (ValidationUtils.isNull(SPUtils.get("useid", "").toString())) {
            mainCircleImg.setVisibility(View.GONE);
        } else {
            if (NewWorkAdapter.getTotalCount()>0){
                mainCircleImg.setVisibility(View.VISIBLE);
            }else {
                mainCircleImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取红点信息
     */
    void getRedMessage() {
        // Fetches unread counts using a token built from the user id and updates the red dot from
        // their sum.
        mCompositeSubscription.add(
                MyFactory.getSharedSingleton().getRedMessage(AES2.getTokenUseId())
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.validate())
                        .subscribe(new Subscriber<List<RedMessage>>() {
                            @Override
                            public void onCompleted() {

                            }
                            @Override
                            public void onError(Throwable e) {
                                showOnError(e);
                            }
                            @Override
                            public void onNext(List<RedMessage> datas) {
                                // Only the first element is read, so the response list must hold
                                // at least one entry.
                                RedMessage data =datas.get(0);
                                // A push or IM count is parsed only when it is present and
                                // non-empty; otherwise it stays 0. A non-numeric value makes
                                // parseInt throw.
                                int push_count = 0, im_count = 0, count = 0;
                                if (data.getPushCount() != null && !data.getPushCount().equals("")) {
                                    push_count = Integer.parseInt(data.getPushCount());
                                }
                                if (data.getImCount() != null && !data.getImCount().equals("")) {
                                    im_count = Integer.parseInt(data.getImCount());
                                }
                                // For example, push "120" and an empty IM count give 120 + 0 =
                                // 120, which is above 99 and shows the dot; a sum of 0 hides it.
                                count = push_count + im_count;
                               if (count > 0 && (count <= 99)) {
                                } else if (count > 99) {
                                    mainCircleImg.setVisibility(View.VISIBLE);
                                } else {
                                    mainCircleImg.setVisibility(View.GONE);
                                }
                            }
                        }));
    }
}
