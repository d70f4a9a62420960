package com.models.vod.datas;

import androidx.leanback.widget.g0_2;

/**
 * A row that carries the presenter used to show it. T must be g0_2 or a subtype.
 */
public interface IPresenterRow<T extends g0_2> {
    public T getPresenter();

    public void setPresenter(T presenter);
}
