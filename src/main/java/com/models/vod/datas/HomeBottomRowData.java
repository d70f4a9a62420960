package com.models.vod.datas;

import androidx.leanback.widget.g0_2;

/**
 * Carries nothing but a presenter. It stays null until setPresenter is called.
 */
public class HomeBottomRowData implements IPresenterRow<g0_2> {
    private g0_2 presenter;

    @Override
    public g0_2 getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(g0_2 presenter) {
        this.presenter = presenter;
    }
}
