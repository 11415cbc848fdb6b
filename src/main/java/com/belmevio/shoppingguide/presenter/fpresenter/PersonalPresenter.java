package com.belmevio.shoppingguide.presenter.fpresenter;

import com.belmevio.shoppingguide.presenter.fpresenter.api.PersonalPresenterApi;
import com.belmevio.shoppingguide.ui.fragment.view.ErrorReminderView;

/**
 * Personal tab: cache, version, rows, share and update.
 */
public class PersonalPresenter implements PersonalPresenterApi {

    private ErrorReminderView view;

    public PersonalPresenter(ErrorReminderView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void openTradePage(int type) {
    }

    @Override
    public void openPersonalPage(int type) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkUpdate() {
    }
}
