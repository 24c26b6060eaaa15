/*
 * Backs a ViewPager with a fixed list of BaseFragment pages and takes each tab title from the
 * page's pageTitle field. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
 * reaches the resumed state; the others stop at started.
 */
package app.list.adapters;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"WrongConstant"})
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragmentList;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> list) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(list, "fragmentList");
        this.fragmentList = list;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored instance itself; FragmentPagerAdapter calls getItem only when the
        // manager does not already hold a fragment for that position.
        return this.fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.fragmentList.get(i).pageTitle;
    }
}
