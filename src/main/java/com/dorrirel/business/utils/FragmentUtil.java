/*
 * Shows one fragment at a time in a container. Fragments added here are tagged
 * "FragmentUtil:<containerId>:<n>", with n counting up from 0, and hideOthers walks those tags to
 * hide all but the target.
 */
package com.dorrirel.business.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * 在同一容器中添加、切换 Fragment：目标显示，容器中由这里加入的其它 Fragment 隐藏
 */
public class FragmentUtil {

    /**
     * 隐藏容器中已有的 Fragment 并加入新的
     */
    public static void add(FragmentManager fm, int containerId, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        int i = hideOthers(fm, ft, containerId, fragment);
        ft.add(containerId, fragment, tag(containerId, i));
        ft.commitAllowingStateLoss();
        // Running the transaction now makes the new tag visible to findFragmentByTag. Without
        // this, two adds in a row would both get the same index.
        fm.executePendingTransactions();
    }

    /**
     * 隐藏容器中其它 Fragment 并显示已加入的这个
     */
    public static void showFragment(FragmentManager fm, int containerId, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        hideOthers(fm, ft, containerId, fragment);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * 按序号标签找出容器中已加入的 Fragment 并隐藏（目标除外），返回第一个空闲序号
     */
    private static int hideOthers(FragmentManager fm, FragmentTransaction ft, int containerId, Fragment keep) {
        int i = 0;
        Fragment f;
        // The scan stops at the first missing index, so the tags must stay contiguous. For
        // example, with tags 0 and 1 present, add uses index 2.
        while ((f = fm.findFragmentByTag(tag(containerId, i))) != null) {
            if (f != keep) {
                ft.hide(f);
            }
            i++;
        }
        return i;
    }

    private static String tag(int containerId, int index) {
        return "FragmentUtil:" + containerId + ":" + index;
    }
}
