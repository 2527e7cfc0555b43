/*
 * The year wheel does not wrap and covers this year through ten years ahead. The month and day
 * wheels start on today's month and day. The day wheel is rebuilt whenever the year or month wheel
 * changes, so its length always fits the picked month. "Cancel" only dismisses, and the listener
 * may be unset. show needs any view from the window the popup should cover.
 */
package com.drarilin.business.ui.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.pickerview.LoopListener;
import com.dorrirel.business.ui.view.pickerview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date and time picker at the bottom of the screen: wheels for year, month, day, hour and minute,
 * starting on now. "确定" closes it and hands the pick to the OnClickOkListener as
 * "yyyy-MM-dd HH:mm", for example "2017-03-08 14:05".
 */
public class PopBirthDetailHelper {

    public interface OnClickOkListener {
        void onClickOk(String string);
    }

    /** Years offered: this year and the next YEARS_AHEAD. */
    private static final int YEARS_AHEAD = 10;

    private final PopupWindow popupWindow;
    /**
     * The year wheel's index is added to this to get the picked year, so index 0 is the current
     * year.
     */
    private final int firstYear;
    private final LoopView loopYear;
    private final LoopView loopMonth;
    private final LoopView loopDay;
    private final LoopView loopHour;
    private final LoopView loopMinute;
    private OnClickOkListener onClickOkListener;

    public PopBirthDetailHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_birth_detail, null);
        loopYear = (LoopView) view.findViewById(R.id.pop_birth_detail_year);
        loopMonth = (LoopView) view.findViewById(R.id.pop_birth_detail_month);
        loopDay = (LoopView) view.findViewById(R.id.pop_birth_detail_day);
        loopHour = (LoopView) view.findViewById(R.id.pop_birth_detail_hour);
        loopMinute = (LoopView) view.findViewById(R.id.pop_birth_detail_minute);

        Calendar now = Calendar.getInstance();
        firstYear = now.get(Calendar.YEAR);
        loopYear.setNotLoop();
        loopYear.setArrayList(numbers(firstYear, firstYear + YEARS_AHEAD, "年"));
        loopYear.setCurrentItem(0);
        loopMonth.setArrayList(numbers(1, 12, "月"));
        // Calendar months are zero-based, so MONTH is already the wheel index: January is 0, the
        // "01月" entry.
        loopMonth.setCurrentItem(now.get(Calendar.MONTH));
        // The day list is sized for the current month, for example 29 entries for February in a
        // leap year. DAY_OF_MONTH minus one is its index.
        loopDay.setArrayList(numbers(1, daysOf(firstYear, now.get(Calendar.MONTH) + 1), "日"));
        loopDay.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        loopHour.setArrayList(numbers(0, 23, "时"));
        loopHour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        loopMinute.setArrayList(numbers(0, 59, "分"));
        loopMinute.setCurrentItem(now.get(Calendar.MINUTE));

        LoopListener monthChanged = new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                // Keeps the chosen day index but clamps it to the new month's length. Day 31
                // (index 30) becomes index 29, day 30, when a 30-day month is picked.
                int day = loopDay.getCurrentItem();
                int days = daysOf(getYear(), getMonth());
                loopDay.setArrayList(numbers(1, days, "日"));
                loopDay.setCurrentItem(Math.min(day, days - 1));
            }
        };
        loopYear.setListener(monthChanged);
        loopMonth.setListener(monthChanged);

        view.findViewById(R.id.pop_birth_detail_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_birth_detail_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (onClickOkListener != null) {
                    // Locale.US keeps the digits ASCII on any device. The day is its wheel index
                    // plus one, while hour and minute are their indexes as they stand.
                    onClickOkListener.onClickOk(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                            getYear(), getMonth(), loopDay.getCurrentItem() + 1,
                            loopHour.getCurrentItem(), loopMinute.getCurrentItem()));
                }
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    private int getYear() {
        return firstYear + loopYear.getCurrentItem();
    }

    private int getMonth() {
        return loopMonth.getCurrentItem() + 1;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            // Numbers below 10 get a leading zero, then the unit is appended, so 5 with "月"
            // becomes "05月".
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops today's fields, so only the given year and month, day 1, are left.
        // getActualMaximum then returns that month's length, for example 29 for month 2 in a leap
        // year. The month argument is one-based, so one is subtracted for Calendar.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
