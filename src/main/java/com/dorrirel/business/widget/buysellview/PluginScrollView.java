/*
 * Builds a horizontally scrolling row of tab labels over a themed background and keeps exactly one
 * label highlighted. setTextList supplies the TextViews, and initButtons styles and measures them,
 * adds them to the inner LinearLayout and selects index 0. A click reports its index to the
 * OnRefreshInterface, then buttonSelected swaps the backgrounds and records currentSelectedButton.
 * Scrolling to the selected label is deferred through location until onLayout replays it, and
 * onLayout also copies the first child's width into singleButtonWidth. StringUtils.getBuyType
 * picks the blue or the red resources at every styling step.
 */
package com.dorrirel.business.widget.buysellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.business.Application;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.utils.DensityUtils;
import com.dorrirel.business.utils.StringUtils;

import java.util.List;

/**
 * 顶部tab切换
 */
public class PluginScrollView extends RelativeLayout {

    private MyHorizontalScrollView scrollview;
    private LinearLayout layout;
    private List<TextView> textList;
    /**
     * -1 means no label is selected, so buttonSelected has no previous label to restore.
     */
    private int currentSelectedButton = -1;
    private Context context;
    private LazyViewPager viewpager;
    private OnRefreshInterface onRefreshInterface;
    /**
     * Starts at 90 and is overwritten in onLayout with the first child's actual width once a child
     * exists.
     */
    private int singleButtonWidth = 90;// 单个按钮宽度

    public PluginScrollView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public PluginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    /**
     * Stores the list but builds no buttons, because initButtons runs only through setTextList.
     */
    public PluginScrollView(Context context, LazyViewPager viewpager, List<TextView> textList) {
        super(context);
        this.context = context;
        this.viewpager = viewpager;
        this.textList = textList;
        init();
    }

    private void init() {

        // Inflating with this as root attaches the layout directly under this view, so the
        // findViewById calls below search that inflated tree.
        View v = View.inflate(context, R.layout.activity_tab_scrollview_plugin, this);
        scrollview = (MyHorizontalScrollView) v.findViewById(R.id.my_horizontal_scrollview);

        //底部的view
        View lineView = v.findViewById(R.id.line_view);
        // The same flag decides the tab drawables in initButtons and buttonSelected, so the
        // background and the tabs share one theme.
        if (StringUtils.getBuyType()) {
            lineView.setBackgroundResource(R.color.style_blue);
            scrollview.setBackgroundResource(R.color.style_blue);
            setBackgroundResource(R.color.style_blue);
        } else {
            lineView.setBackgroundResource(R.color.theme_red);
            scrollview.setBackgroundResource(R.color.theme_red);
            setBackgroundResource(R.color.theme_red);
        }
        // 去掉显示滚动条
        scrollview.setHorizontalScrollBarEnabled(false);
        // 保存所有按钮需要
        layout = (LinearLayout) v.findViewById(R.id.layout);

    }


    /**
     * Becomes true only when onLayout replays a deferred scroll; until then autoScrollView stores
     * its target instead of scrolling.
     */
    private boolean isOnLayout;
    /**
     * -1 means no scroll is pending.
     */
    private int location = -1;

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 计算出单个按钮的宽度
        try {
            if (layout != null) {
                View v = layout.getChildAt(0);
                if (v != null) {
                    singleButtonWidth = v.getWidth();
                }
            }
        } catch (Exception e) {

        }

        // 首次布局完成后执行之前延迟的滚动
        if (!isOnLayout) {
            // If the first layout pass finds nothing pending, isOnLayout stays false, so later
            // selections keep being deferred until a layout pass finds a target.
            if (location != -1) {
                isOnLayout = true;
                autoScrollView(location);
                location = -1;
            }
        }

    }

    public void setViewPager(LazyViewPager viewpager) {
        this.viewpager = viewpager;
    }

    public void setInterface(OnRefreshInterface onRefreshInterface) {
        this.onRefreshInterface = onRefreshInterface;
    }

    /**
     * Replacing the list rebuilds every button and reselects index 0.
     */
    public void setTextList(List<TextView> testList) {
        this.textList = testList;
        initButtons();
    }

    public List<TextView> getTextList() {
        return textList;
    }


    /**
     * 初始化按钮 添加按钮在布局中
     */
    private void initButtons() {
        if (textList != null) {

            WindowManager wm = (WindowManager) Application.getContext().getSystemService(Context.WINDOW_SERVICE);

            int width = wm.getDefaultDisplay().getWidth();

            // Example: a 1080px screen minus 26dp (78px at density 3) leaves 1002px to compare
            // against the labels' combined width.
            width = width - DensityUtils.dp2px(context, 26);

            int allTextView = 0;

            // Reset before rebuilding so buttonSelected(0) is not skipped as a repeat, and so it
            // never reaches for a removed child.
            currentSelectedButton = -1;

            // Clears the old children so the same TextViews are not added twice.
            layout.removeAllViews();
            int i;
            for (i = 0; i < textList.size(); i++) {
                // A final copy of the index lets each listener report its own position.
                final int j = i;
                final TextView mbutton = textList.get(i);
                mbutton.setTextSize(14);
                mbutton.setGravity(Gravity.CENTER);
                mbutton.setPadding(10, 10, 10, 10);
                mbutton.setTextColor(context.getResources().getColor(R.color.white));
                if (StringUtils.getBuyType()) {
                    mbutton.setBackgroundResource(R.drawable.shape_title_tip_unselected2);
                } else {
                    mbutton.setBackgroundResource(R.drawable.shape_title_tip_unselected);
                }


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mbutton.setLayoutParams(params);
                // 设置监听 记住position位置
                mbutton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        // The callback runs before the highlight changes.
                        onRefreshInterface.onBack(j);
                        buttonSelected(j);
                    }

                });


                // UNSPECIFIED specs measure each label at its natural size, text plus 10px padding
                // per side, with no parent limit.
                int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mbutton.measure(w, h);
                mbutton.getMeasuredHeight();
                int mbuttonWidth = mbutton.getMeasuredWidth();

                allTextView += mbuttonWidth;
            }

            for (i = 0; i < textList.size(); i++) {
                TextView mbutton = textList.get(i);
                LinearLayout.LayoutParams params;
                // Example: width 1002 and natural widths 200+250+300=750 give each label
                // 1002/3=334px; a total of 1100 would keep wrap_content and let the row scroll.
                if (width > allTextView) {
                    params = new LinearLayout.LayoutParams(width / textList.size(), LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }
                mbutton.setLayoutParams(params);
                layout.addView(mbutton);
            }

            // An empty list leaves nothing selected.
            if (textList.size() > 0) {
                buttonSelected(0);
            }


        }
    }

    public int size() {
        return textList == null ? 0 : textList.size();
    }


    /**
     * 按钮被选中的时候该方法回调,position被选中的位置
     */
    public void buttonSelected(int position) {

        // Reselecting the current position does nothing, so no scroll is repeated.
        if (position != currentSelectedButton) {

            // 当所有Button没有被选中的时候
            if (currentSelectedButton != -1) {
                // 按钮一直在集合里面，先去拿出当前被选中的按钮
                getButtonInLayout(currentSelectedButton).setSelected(false);// 设置非选中状态
                // The previous label gets its theme's unselected drawable back.
                if (StringUtils.getBuyType()) {
                    getButtonInLayout(currentSelectedButton).setBackgroundResource(R.drawable.shape_title_tip_unselected2);
                } else {
                    getButtonInLayout(currentSelectedButton).setBackgroundResource(R.drawable.shape_title_tip_unselected);

                }
            }

            // 设置新位置的按钮选中
            getButtonInLayout(position).setSelected(true);
            // The selected drawable follows the same theme flag.
            if (StringUtils.getBuyType()) {
                getButtonInLayout(position).setBackgroundResource(R.drawable.real_tv_bg2);
            } else {
                getButtonInLayout(position).setBackgroundResource(R.drawable.real_tv_bg);

            }
            // 记录新的位置
            currentSelectedButton = position;

            // 布局还没加载的时候滚动会出现Bug
            autoScrollView(position);

        }

    }

    /**
     * 自动滚动 Layout
     */
    private void autoScrollView(int location) {

        // Before the first replay only the most recent target is kept.
        if (!isOnLayout) {
            this.location = location;
        } else {
            // The visible window runs from scrollX to scrollX plus this view's width.
            int displayX = scrollview.getScrollX();
            int displayMaxX = displayX + getWidth();
            int icoScrollX = 0;
            // A child's left edge is the sum of the widths before it; with widths 120, 150 and
            // 130, location 2 gives 270 and a right edge of 400.
            for (int i = 0; i < location; i++) {
                icoScrollX = icoScrollX + layout.getChildAt(i).getWidth();
            }
            int icoScrollMaxX = icoScrollX + layout.getChildAt(location).getWidth();

            // Example: with displayX 300 and a left edge of 270, this scrolls by -40, which is the
            // 30px gap plus 10. With displayX 100 and a left edge of 400, the next branch scrolls
            // by 300. The last branch runs only when the left edges match.
            if (icoScrollX < displayX) {
                int skewing = 10;
                scrollview.smoothScrollBy(icoScrollX - displayX - skewing, 0);
            } else if (icoScrollX > displayX) {
                scrollview.smoothScrollBy(icoScrollX - displayX, 0);
            } else if (icoScrollMaxX > displayMaxX) {
                scrollview.smoothScrollBy(icoScrollX + 50, 0);
            }
        }
    }

    /**
     * 从布局中取出现有的按钮
     */
    private TextView getButtonInLayout(int i) {
        // getChildAt returns null for an index past the last child, and instanceof is false for
        // null, so such an index also yields null.
        View tv = layout.getChildAt(i);

        if (tv instanceof TextView) {
            tv = (TextView) tv;
        } else {
            tv = null;
        }
        return (TextView) tv;
    }

    private class IndicatorArrowClickListener implements OnClickListener {

        IndicatorArrowClickListener() {
        }

        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }


}
