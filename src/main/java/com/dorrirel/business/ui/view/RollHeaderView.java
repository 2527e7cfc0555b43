/*
 * Displays a looping banner of images loaded from URLs or file paths in a ViewPager, with a row of
 * dots marking the current image, and advances it every three seconds. setImgUrlData rebuilds the
 * dots and resets the adapter and starting page. It then chooses rolling mode for two or more
 * images, or a fixed, unswipeable page for one. AutoRollRunnable posts itself on mHandler to step
 * the pager; touching an image pauses the roll, and lifting or cancelling resumes it.
 * onPageSelected keeps the highlighted dot in step with the page, and a short tap reports the
 * image index to HeaderViewClickListener.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrirel.business.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Auto-rolling image banner with one dot per image. For a non-empty list the pager reports
 * Integer.MAX_VALUE pages and maps each page to an image with position % list size.
 */
public class RollHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private NoScrollViewPager mViewPager;
    private LinearLayout mDotLl;

    private Context mContext;

    /**
     * Image sources: each entry is a URL when isNet is true and a local file path otherwise.
     */
    private List<String> mUrlList;
    /**
     * Holds one dot per image, in the same order as mUrlList, so a dot index equals an image
     * index.
     */
    private List<ImageView> dotList = null;
    private MyAdapter mAdapter = null;
    /**
     * Nulled together with mHandler in single-image mode, which turns startRoll, stopRoll and the
     * touch pause into no-ops.
     */
    private AutoRollRunnable mAutoRollRunnable = null;
    private Handler mHandler = null;
    /**
     * Index of the currently highlighted dot, already reduced modulo the dot count.
     */
    private int prePosition = 0;
    private HeaderViewClickListener headerViewClickListener;
    private boolean isNet = true;
    private boolean isCenterCrop = true;


    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run after initView and before any setImgUrlData call, because setImgUrlData
     * uses the dot list, adapter and runnable it creates.
     */
    public RollHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    /**
     * Read in instantiateItem, so it affects only pages created afterwards; set it before
     * setImgUrlData so every page loads the same way.
     */
    public void setIsNet(boolean is) {
        this.isNet = is;
    }

    public void setIsCentercrop(boolean is) {
        this.isCenterCrop = is;
    }

    private void initView() {
        View.inflate(mContext, R.layout.view_header, this);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp);
        mDotLl = (LinearLayout) findViewById(R.id.ll_dot);
        setDotPosition();
    }

    private void setDotPosition() {
        mDotLl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    private void initData() {
        dotList = new ArrayList<ImageView>();
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        mAdapter = new MyAdapter();
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(this);
    }


    public void setImgUrlData(List<String> urlList) {
        // Pausing first keeps a scheduled step from moving the pager while its adapter and dots
        // are being replaced.
        stopRoll();
        prePosition = 0;
        this.mUrlList = urlList;
        if (mUrlList != null && !mUrlList.isEmpty()) {
            dotList.clear();
            mDotLl.removeAllViews();
            // One LayoutParams instance is shared by every dot, giving each a 5 dp right margin;
            // only the first dot starts highlighted.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mUrlList.size(); i++) {
                ImageView dotIv = new ImageView(mContext);
                if (i == 0) {
                    dotIv.setBackgroundResource(R.drawable.icon_point_pre);
                } else {
                    dotIv.setBackgroundResource(R.drawable.icon_point);
                }
                params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
                dotIv.setLayoutParams(params);
                mDotLl.addView(dotIv);
                dotList.add(dotIv);
            }
        }
        // Setting the adapter again on each call makes the pager drop its old pages and request
        // new ones for the new list.
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Starts a thousand rounds in, on the first image, so there are pages to swipe back to. A
        // start near Integer.MAX_VALUE / 2 would make the pager step through every page before it.
        mViewPager.setCurrentItem(urlList.size() * 1000);
        // Example: three URLs start rolling with the dots shown; one URL hides the dots, blocks
        // swiping and discards the handler and runnable.
        if (urlList.size() > 1) {
            // Recreates the handler and runnable when an earlier single-image call discarded them.
            if (mAutoRollRunnable == null) {
                mHandler = new Handler();
                mAutoRollRunnable = new AutoRollRunnable();
            }
            mDotLl.setVisibility(View.VISIBLE);
            mViewPager.setNoScroll(false);
            startRoll();
        } else {
            stopRoll();
            mDotLl.setVisibility(View.GONE);
            mViewPager.setNoScroll(true);
            mHandler = null;
            mAutoRollRunnable = null;
        }
    }


    public void setOnHeaderViewClickListener(HeaderViewClickListener headerViewClickListener) {
        this.headerViewClickListener = headerViewClickListener;
    }


    public void startRoll() {
        if (mAutoRollRunnable != null)
            mAutoRollRunnable.start();
    }

    public void stopRoll() {
        if (mAutoRollRunnable != null)
            mAutoRollRunnable.stop();
    }

    @Override
    public void onPageSelected(int position) {
        // 设置红点切换
        dotList.get(prePosition).setBackgroundResource(R.drawable.icon_point);
        // Example: with 3 dots and page 3001, dot prePosition returns to normal, dot 1 is
        // highlighted and prePosition becomes 1.
        dotList.get(position % dotList.size()).setBackgroundResource(R.drawable.icon_point_pre);
        prePosition = position % dotList.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posting steps once the banner leaves the window; rolling resumes only through
        // startRoll or a later setImgUrlData.
        stopRoll();
    }

    private class AutoRollRunnable implements Runnable {
        /**
         * Guards start and stop so repeated calls neither stack posts nor stop twice; run reposts
         * itself only while this flag is true.
         */
        boolean isRunning = false;

        public void start() {
            if (!isRunning) {
                isRunning = true;
                // Clearing pending posts before posting keeps at most one scheduled step.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 3000);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }

        @Override
        public void run() {
            if (isRunning) {
                // Moves one page forward, where the adapter's modulo wraps it back to the first
                // image, and schedules the next step in 3000 ms.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, 3000);
            }
        }
    }

    private class MyAdapter extends PagerAdapter {
        /**
         * ImageViews returned by destroyItem, which instantiateItem reuses before it creates new
         * ones.
         */
        private List<ImageView> imgCache = new ArrayList<ImageView>();

        @Override
        public int getCount() {
            // A null or empty list yields no pages at all.
            return mUrlList == null || mUrlList.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = null;
            if (imgCache.size() > 0) {
                iv = imgCache.remove(0);
            } else {
                iv = new ImageView(mContext);
            }

            if (isCenterCrop) {
                // 设置使用的缩放类型
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // 设置使用的缩放类型
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }


            // Each page gets a new listener that closes over its pager position, so a tap reports
            // that page's image index.
            iv.setOnTouchListener(new OnTouchListener() {
                private int downX = 0;
                private long downTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A touch pauses the roll so the banner doesn't move under the finger;
                            // lifting or cancelling restarts it with a new 3000 ms delay.
                            if (mAutoRollRunnable != null) {
                                mAutoRollRunnable.stop();
                            }
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            Log.i("MotionEvent", "单点触摸动作");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (mAutoRollRunnable != null) {
                                mAutoRollRunnable.start();
                            }
                            int upX = (int) v.getX();
                            long upTime = System.currentTimeMillis();
                            // A touch counts as a tap only if the view's getX is unchanged and the
                            // press lasted under 500 ms; e.g. page 3002 with three images reports
                            // index 2.
                            if (downX == upX && (upTime - downTime) < 500
                                    && headerViewClickListener != null) {
                                headerViewClickListener.HeaderViewClick(position % mUrlList.size());
                            }
                            Log.i("MotionEvent", "单点触摸离开动作");
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (mAutoRollRunnable != null) {
                                mAutoRollRunnable.start();
                            }
                            Log.i("MotionEvent", "触摸动作取消");
                            break;
                    }
                    // Returning true keeps the following move and up events coming to this
                    // listener.
                    return true;
                }
            });

            if (isNet) {
                // RGB_565 stores two bytes per pixel, half of ARGB_8888; the placeholder shows
                // while loading, and the same drawable is shown on failure.
                Picasso.with(mContext).load(mUrlList.get(position % mUrlList.size())).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                        .config(Bitmap.Config.RGB_565).into(iv);
            } else {
                Picasso.with(mContext).load(new File(mUrlList.get(position
                        % mUrlList.size()))).placeholder(R.drawable.empty_photo).config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(iv);
            }

            ((NoScrollViewPager) container).addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof ImageView) {
                ImageView iv = (ImageView) object;
                ((NoScrollViewPager) container).removeView(iv);
                // Removed pages go to imgCache, so swiping reuses views instead of allocating one
                // for every page.
                imgCache.add(iv);
            }
        }
    }

    public interface HeaderViewClickListener {
        public void HeaderViewClick(int position);
    }

}
