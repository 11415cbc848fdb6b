package com.belmevio.shoppingguide.presenter.fpresenter.contract;

import android.view.KeyEvent;

/**
 * Presenter of the editors' web page.
 */
public interface IndexEditorSayPresenter {

    boolean handleKeyEvent(int keyCode, KeyEvent keyEvent);

    void init();

    void loadData();

    void refresh();
}
