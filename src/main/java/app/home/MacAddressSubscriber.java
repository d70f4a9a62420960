/*
 * Emits the formatted MAC label text only when the label is still empty, and then completes.
 */
package app.home;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.linklib.utils.NetType;

import dream.tube.R;

public final class MacAddressSubscriber implements ObservableOnSubscribe<String> {

    public final HomeFragment owner;

    public MacAddressSubscriber(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        // A subscriber that has already disposed gets neither an item nor completion.
        if (emitter.isDisposed()) {
            return;
        }
        HomeFragment fragment = this.owner;
        if (fragment.macView.length() <= 0) {
            // The Ethernet MAC is lowercased and its colons removed before it is formatted into
            // the label string.
            String macAddress = NetType.ETH.getMac(fragment.getContext())
                    .toLowerCase().replaceAll(":", "");
            emitter.onNext(fragment.getString(R.string.home_simple_page_mac_fmt, macAddress));
        }
        emitter.onComplete();
    }
}
