/*
 * BasePresenter that also keeps a tab type fixed at construction.
 */
package com.obleza.main.present;

public final class HomeTabOtherPresenter extends BasePresenter {
    public final int tabType;

    public HomeTabOtherPresenter(int tabType) {
        this.tabType = tabType;
    }
}
