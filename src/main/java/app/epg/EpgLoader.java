/*
 * Supplies one channel's EPG for one day to the callbacks registered on an EpgManager. On
 * subscription it checks the manager's channel-to-day cache, and on a miss it fetches and parses
 * the JSON from the current data host. It then hands the items to each ResultCallback in order,
 * stopping early if the emitter is disposed. Nothing is emitted through the emitter itself.
 */
package app.epg;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.linklib.utils.HostUtil;
import com.linklib.utils.OKHttpUtils;
import com.linklib.utils.Utils;
import com.utils.AppMain;

import java.util.Objects;

import app.callback.ResultCallback;
import config.AppConfig;
import model.EpgItem;
import app.parser.ListParser;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class EpgLoader implements ObservableOnSubscribe {

	public final EpgManager manager;
	public final String channelCode;
	public final String dayKey;

	public EpgLoader(EpgManager manager, String channelCode, String dayKey) {
		this.manager = manager;
		this.channelCode = channelCode;
		this.dayKey = dayKey;
	}

	@Override
	public final void subscribe(ObservableEmitter emitter) {
		// Fails with a NullPointerException before any cache or network work when built without a
		// manager.
		Objects.requireNonNull(manager);
		SparseArray<EpgItem> items = null;
		if (!TextUtils.isEmpty(channelCode) && !TextUtils.isEmpty(dayKey)) {
			ArrayMap<String, SparseArray<EpgItem>> dayMap = manager.epgCache.get(channelCode);
			// Creates the channel's day map on first use, so every later day for that channel
			// shares it.
			if (dayMap == null) {
				manager.epgCache.put(channelCode, new ArrayMap<>());
				dayMap = manager.epgCache.get(channelCode);
			}
			items = dayMap.get(dayKey);
			if (items == null) {
				// not cached yet: fetch the EPG json and keep it when it has entries
				String epgUrl = String.format("%s/dvr/mt9txb8x/epg/%s/%s.json", HostUtil.Ins().getCurDataHost(), channelCode, dayKey);
				String data = OKHttpUtils.getIns()
						.getJsonUrlStr(epgUrl, (ArrayMap) AppConfig.getInstance().getHeaders(AppMain.ctx(), false), null);
				Utils.saveDataToSD(AppMain.ctx(), String.format("%s_list.txt", dayKey), data);
				ListParser parser = new ListParser(1);
				parser.parse(data);
				items = parser.items;
				// Empty or unparsable results are not cached, so the next subscription for this
				// day fetches again.
				if (items != null && items.size() > 0) {
					dayMap.put(dayKey, items);
				}
			}
		}
		// Callbacks always receive a list, which is empty when either code is blank or nothing was
		// parsed.
		if (items == null) {
			items = new SparseArray<>();
		}
		// The count is read once before the loop, so callbacks added during delivery are not
		// reached.
		int listenerCount = manager.epgListeners != null ? manager.epgListeners.size() : 0;
		// Stops delivering as soon as the emitter is disposed.
		for (int i = 0; !emitter.isDisposed() && manager.epgListeners != null && i < listenerCount; i++) {
			((ResultCallback) manager.epgListeners.get(i)).deliver(items);
		}
	}
}
