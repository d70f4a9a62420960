/*
 * Row holder that only stores a leanback Presenter through IPresenterRow; it stays null until
 * setPresenter is called.
 */
package com.models.vod.datas;

import androidx.leanback.widget.Presenter;

public class HomeBottomRowData implements IPresenterRow<Presenter> {
    private Presenter presenter;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
