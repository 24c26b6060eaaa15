/*
 * Supplies a new, empty, mutable fragment list on each call; MainActivity passes the shared
 * INSTANCE to a Kotlin lazy delegate, so each activity builds its list once.
 */
package com.obleza.main;

import java.util.ArrayList;

import app.base.BaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentListFactory extends Lambda<ArrayList<BaseFragment>> implements Function0<ArrayList<BaseFragment>> {
   public static final FragmentListFactory INSTANCE = new FragmentListFactory();

   public FragmentListFactory() {
      super(0);
   }

   @Override
   public ArrayList<BaseFragment> invoke() {
      // The list starts empty; addGenreTabs in MainActivity fills it.
      return new ArrayList<>();
   }
}
