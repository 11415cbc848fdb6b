/*
 * Lists the calls the personal tab makes on its presenter, which PersonalPresenter implements.
 */
package com.belmevio.shoppingguide.presenter.fpresenter.api;

/**
 * Presenter of the personal tab.
 */
public interface PersonalPresenterApi {

    void loadData();

    void openTradePage(int type);

    void openPersonalPage(int type);

    void clearCache();

    void share();

    void checkUpdate();
}
