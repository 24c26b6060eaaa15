package app.list.adapters;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.base.BaseFragment;

import t.m.b.x_2;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"WrongConstant"})
public final class TabPagerAdapter extends x_2 {
    // The list is kept by reference.
    public ArrayList<BaseFragment> fragmentList;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> list) {
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(list, "fragmentList");
        this.fragmentList = list;
    }

    @Override
    public int c() {
        return this.fragmentList.size();
    }

    @Override
    public CharSequence d(int i) {
        return this.fragmentList.get(i).pageTitle;
    }
}
