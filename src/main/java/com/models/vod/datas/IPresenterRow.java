package com.models.vod.datas;

import androidx.leanback.widget.Presenter;

/**
 * A row that carries the presenter used to show it. T must be Presenter or a subtype.
 */
public interface IPresenterRow<T extends Presenter> {
    public T getPresenter();

    public void setPresenter(T presenter);
}
