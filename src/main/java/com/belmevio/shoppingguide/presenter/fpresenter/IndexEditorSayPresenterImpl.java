package com.belmevio.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;

import com.belmevio.shoppingguide.presenter.fpresenter.contract.IndexEditorSayPresenter;
import com.belmevio.shoppingguide.ui.fragment.view.WebPageView;

/**
 * Loads the editors' web page.
 */
public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter {

    private WebPageView view;

    public IndexEditorSayPresenterImpl(WebPageView view) {
        this.view = view;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refresh() {
    }
}
