/*
 * A leanback ListRow that also stores its own RowPresenter through IPresenterRow. The three
 * constructors pass their arguments unchanged to ListRow, and the presenter stays null until
 * setPresenter is called.
 */
package com.models.vod.datas;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;

public class HomeListRow extends ListRow implements IPresenterRow<RowPresenter> {

    public HomeListRow(HeaderItem headerItem, ObjectAdapter adapter) {
        super(headerItem, adapter);
    }

    public HomeListRow(long id, HeaderItem headerItem, ObjectAdapter adapter) {
        super(id, headerItem, adapter);
    }

    public HomeListRow(ObjectAdapter adapter) {
        super(adapter);
    }

    private RowPresenter presenter;

    @Override
    public RowPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(RowPresenter presenter) {
        this.presenter = presenter;
    }
}
