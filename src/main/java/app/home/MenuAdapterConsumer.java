/*
 * Installs the emitted filter-menu bridge on leanMenuList and resizes the list to the height
 * FilterRowsSource computed.
 */
package app.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ItemBridgeAdapter;

import io.reactivex.functions.Consumer;

public final class MenuAdapterConsumer implements Consumer {
    public final MoviesFragment home;

    public MenuAdapterConsumer(@NonNull MoviesFragment fragment) {
        home = fragment;
    }

    @Override
    public final void accept(Object o) {
        ItemBridgeAdapter adapter = (ItemBridgeAdapter) o;
        home.leanMenuList.setAdapter(adapter);

        final ViewGroup.LayoutParams params = home.leanMenuList.getLayoutParams();

        // The height comes from filterMenuHeight, which FilterRowsSource sets to the menu height
        // in pixels.
        params.height = home.filterMenuHeight.get();
        // The height change takes effect only once the params are set back on the view.
        home.leanMenuList.setLayoutParams(params);
    }
}
