/*
 * Builds a popup for the bottom of the screen with three LoopViews for year, month and day,
 * starting on today's date. A pick on either the year or the month wheel runs updateDays, which
 * refills the day wheel with the days of the picked month. The year is FIRST_YEAR plus the year
 * wheel's index, and month and day are their indexes plus 1. The OK button dismisses the popup and
 * passes the zero-padded date to the OnClickOkListener; cancel only dismisses.
 */
package com.dorrirel.business.ui.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrirel.business.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date picker at the bottom of the screen: wheels for year, month and day, starting on today.
 * "确定" closes it and hands the picked date to the OnClickOkListener as "yyyy-MM-dd", for
 * example "2017-03-08". The day wheel follows the length of the picked month.
 */
public class PopBirthHelper {

    public interface OnClickOkListener {
        void onClickOk(String birthday);
    }

    /** Years offered: FIRST_YEAR up to YEARS_AHEAD years after this one. */
    static final int FIRST_YEAR = 1950;
    /**
     * If this year is N, the year wheel runs from 1950 to N + 30, which is N - 1919 items.
     */
    static final int YEARS_AHEAD = 30;

    private final PopupWindow popupWindow;
    private final LoopView loopYear;
    private final LoopView loopMonth;
    private final LoopView loopDay;
    private OnClickOkListener onClickOkListener;

    public PopBirthHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_birth, null);
        loopYear = (LoopView) view.findViewById(R.id.pop_birth_year);
        loopMonth = (LoopView) view.findViewById(R.id.pop_birth_month);
        loopDay = (LoopView) view.findViewById(R.id.pop_birth_day);

        Calendar today = Calendar.getInstance();
        // Only the year wheel stops at its ends; the month and day wheels keep wrapping.
        loopYear.setNotLoop();
        loopYear.setArrayList(years(today.get(Calendar.YEAR)));
        // Index of this year in a list that starts at FIRST_YEAR.
        loopYear.setCurrentItem(today.get(Calendar.YEAR) - FIRST_YEAR);
        loopMonth.setArrayList(numbers(1, 12, "月"));
        // Calendar.MONTH counts from 0, which matches the month wheel's index.
        loopMonth.setCurrentItem(today.get(Calendar.MONTH));
        loopDay.setArrayList(numbers(1, daysOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1), "日"));
        loopDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

        // The year matters as well as the month, because the length of February depends on it.
        LoopListener monthChanged = new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                updateDays(loopDay, getYear(), getMonth());
            }
        };
        loopYear.setListener(monthChanged);
        loopMonth.setListener(monthChanged);

        view.findViewById(R.id.pop_birth_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_birth_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (onClickOkListener != null) {
                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    onClickOkListener.onClickOk(String.format(Locale.US, "%04d-%02d-%02d",
                            getYear(), getMonth(), loopDay.getCurrentItem() + 1));
                }
            }
        });

        // A focusable popup as wide as its parent and as tall as its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    private int getYear() {
        return FIRST_YEAR + loopYear.getCurrentItem();
    }

    private int getMonth() {
        return loopMonth.getCurrentItem() + 1;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    static List<String> years(int thisYear) {
        return numbers(FIRST_YEAR, thisYear + YEARS_AHEAD, "年");
    }

    static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            // Numbers below 10 get a leading zero, so 3 becomes 03 followed by the unit.
            list.add(String.format(Locale.US, i < 10 ? "0%d" : "%d", i) + unit);
        }
        return list;
    }

    /**
     * Days in month (1 to 12) of year.
     */
    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so the calendar is set to the 1st of that month.
        // getActualMaximum then gives 28 or 29 for February, depending on the year.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gives the day wheel the days of the picked month, keeping the picked day where it exists.
     */
    static void updateDays(LoopView loopDay, int year, int month) {
        // Read before setArrayList resets the turn. Going from the 31st to a 30-day month picks
        // index min(30, 29) = 29, the 30th.
        int day = loopDay.getCurrentItem();
        int days = daysOf(year, month);
        loopDay.setArrayList(numbers(1, days, "日"));
        loopDay.setCurrentItem(Math.min(day, days - 1));
    }
}
