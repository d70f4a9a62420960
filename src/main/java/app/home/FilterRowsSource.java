/*
 * Rebuilds the filter menu for the selected first-level kind as up to four rows: area, language,
 * year and type. Each row begins with a made-up header VodKind, followed by items cached in
 * KindHelper. The menu adapter and both selection maps are reset, and each added row records its
 * header and a selected position of 0 under its row index. The code then computes the menu height
 * and emits filterMenuBridge, which MenuAdapterConsumer installs. An out-of-range selection
 * completes with no item and leaves the menu unchanged.
 */
package app.home;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import dream.tube.R;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FilterRowsSource implements ObservableOnSubscribe<ItemBridgeAdapter> {
    public final MoviesFragment home;

    public FilterRowsSource(@NonNull MoviesFragment fragment) {
        home = fragment;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<ItemBridgeAdapter> emitter) {
        // An index outside the adapter, such as -1 before any selection, ends the stream here.
        int pos = home.selectedFirstIndex.get();
        if (pos < 0 || pos >= home.firstKindAdapter.size()) {
            emitter.onComplete();
            return;
        }
        Resources resources = home.getResources();
        VodKind kind = (VodKind) home.firstKindAdapter.get(pos);
        // All three are cleared together so that row i of filterMenuAdapter matches key i in both
        // maps.
        home.filterMenuAdapter.clear();
        home.selectedVideoPositions.clear();
        home.selectedVideoKinds.clear();
        // The float dimensions are truncated to whole pixels.
        final int menuItemH = (int) resources.getDimension(R.dimen.mehu_presenter_item_h);
        final int menuItemVertSpacing = (int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);
        KindHelper ins = KindHelper.Ins();
        // Area values are cached per first-level kind name; an empty list skips the area row.
        List<VodKind> list = ins.getAreaCache(kind.getName());
        int size = list.size();
        VodKind areaKind;
        if (size > 0) {
            ArrayObjectAdapter vgAdapter = new ArrayObjectAdapter(home.menuItemPresenter);
            // The header sits at index 0 of the row and carries the JSON field this row filters
            // on, with an empty value.
            areaKind = new VodKind();
            areaKind.setName(resources.getString(R.string.area));
            areaKind.setUiName(areaKind.getName());
            areaKind.setJsonFieldName("area");
            areaKind.setJsonFieldValue("");
            areaKind.setStatus(0);
            vgAdapter.add(areaKind);
            for (int i = 0; i < size; ++i) {
                vgAdapter.add(list.get(i));
            }
            // isDisposed() is checked before each row is added, so an early return keeps only the rows
            // already added.
            if (emitter.isDisposed()) {
                return;
            }
            home.filterMenuAdapter.add(vgAdapter);
            // Using the current map size as the key makes it equal to this row's index in
            // filterMenuAdapter: the first row added gets 0, the next 1.
            home.selectedVideoKinds.put(
                    home.selectedVideoKinds.size(), areaKind);
            // Position 0 is the header item, so each row starts with its header selected.
            home.selectedVideoPositions.put(
                    home.selectedVideoPositions.size(), 0);
        }
        // The language row follows the area pattern, filtering on vod_language.
        list = ins.getLangCache(kind.getName());
        if ((size = list.size()) > 0) {
            ArrayObjectAdapter vgAdapter = new ArrayObjectAdapter(home.menuItemPresenter);
            areaKind = new VodKind();
            areaKind.setName(resources.getString(R.string.lang));
            areaKind.setUiName(areaKind.getName());
            areaKind.setJsonFieldName("vod_language");
            areaKind.setJsonFieldValue("");
            areaKind.setStatus(0);
            vgAdapter.add(areaKind);
            for (int i = 0; i < size; ++i) {
                vgAdapter.add(list.get(i));
            }
            if (emitter.isDisposed()) {
                return;
            }
            home.filterMenuAdapter.add(vgAdapter);
            home.selectedVideoKinds.put(
                    home.selectedVideoKinds.size(), areaKind);
            home.selectedVideoPositions.put(
                    home.selectedVideoPositions.size(), 0);
        }
        // The year row is always added, even when the cache is empty
        list = ins.getYearsCache();
        size = list.size();
        ArrayObjectAdapter vgAdapter = new ArrayObjectAdapter(home.menuItemPresenter);
        areaKind = new VodKind();
        areaKind.setName(resources.getString(R.string.year));
        areaKind.setUiName(areaKind.getName());
        areaKind.setJsonFieldName("year");
        areaKind.setJsonFieldValue("");
        areaKind.setStatus(0);
        vgAdapter.add(areaKind);
        for (int i = 0; i < size; ++i) {
            vgAdapter.add(list.get(i));
        }
        if (emitter.isDisposed()) {
            return;
        }
        home.filterMenuAdapter.add(vgAdapter);
        home.selectedVideoKinds.put(
                home.selectedVideoKinds.size(), areaKind);
        home.selectedVideoPositions.put(
                home.selectedVideoPositions.size(), 0);
        // The type row holds the child kinds of the first-level kind.
        list = ins.getCKinds(kind.getName());
        if ((size = list.size()) > 0) {
            vgAdapter = new ArrayObjectAdapter(home.menuItemPresenter);
            areaKind = new VodKind();
            areaKind.setName(resources.getString(R.string.type));
            areaKind.setUiName(areaKind.getName());
            // Unlike the other headers, this one copies noWithChild and the JSON field name and
            // value from the first-level kind, so selecting it keeps the parent kind's filter
            // instead of an empty value.
            areaKind.setNoWithChild(kind.isNoWithChild());
            areaKind.setJsonFieldName(kind.getJsonFieldName());
            areaKind.setJsonFieldValue(kind.getJsonFieldValue());
            areaKind.setStatus(0);
            vgAdapter.add(areaKind);
            for (int i = 0; i < size; ++i) {
                vgAdapter.add(list.get(i));
            }
            if (emitter.isDisposed()) {
                return;
            }
            home.filterMenuAdapter.add(vgAdapter);
            home.selectedVideoKinds.put(
                    home.selectedVideoKinds.size(), areaKind);
            home.selectedVideoPositions.put(
                    home.selectedVideoPositions.size(), 0);
        }
        if (emitter.isDisposed()) {
            return;
        }
        // Menu height: rows plus the spacing between them
        final int rowSize = home.filterMenuAdapter.size();
        // The year row is always added, so rowSize is at least 1 and the spacing term is never
        // negative; for example, 4 rows of 60 px with 10 px spacing give 240 + 30 = 270.
        home.filterMenuHeight.set(menuItemH * rowSize
                + ((rowSize - 1) * menuItemVertSpacing));
        // The fragment's existing bridge is emitted, not the row adapters built here.
        emitter.onNext(home.filterMenuBridge);
        emitter.onComplete();
    }
}
