/*
 * Prepares the search keyboard for SearchFragment and serves as several of its RxJava callbacks.
 * subscribe fills the pinyin and zhuyin key adapters from string arrays, records each zhuyin key's
 * pinyin in queryCache, picks pinyin mode unless the system language is zh-TW, and emits that
 * choice. accept passes the emitted mode to toggleInputMode. apply recomputes totalPages from the
 * search offset, and run hides the loading views and ends the search.
 */
package app.home;

import android.content.res.Resources;
import android.view.View;

import com.prinolix.utils.VodUtils;

import dream.tube.R;

import java.util.ArrayList;
import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class PinyinIndexLoader implements Consumer, ObservableOnSubscribe, Action, Function {

	public final SearchFragment searchHost;

	@Override
	public void accept(Object data) {
		SearchFragment.toggleInputMode(searchHost, (Boolean) data);
	}

	@Override
	public Object apply(Object data) {

		List list = (List) data;
		// Rows of the results loaded so far (offset): 10 gives 10 / 4 = 2 plus 1 for the remainder
		// of 2, so 3. 0 gives 0.
		int total = searchHost.searchParams.offset;
		// four results per page, rounded up
		searchHost.totalPages.set(total / 4);
		if (total % 4 != 0) {
			searchHost.totalPages.addAndGet(1);
		}

		return data;
	}

	@Override
	public void run() {
		if (searchHost.loadingMore != null) {
			searchHost.loadingMore.setVisibility(View.GONE);
		}
		searchHost.hideLoading();
		searchHost.cancelSearch();
	}

	@Override
	public void subscribe(ObservableEmitter emitter) {
		SearchFragment fragment = searchHost;

		Resources resources = fragment.getResources();
		String[] zhuyinArray;
		String[] zhuyinPinyinArray;

		String[] pinyinArr = resources.getStringArray(R.array.pinyin_arr);

		int length = pinyinArr.length;
		List pinyinKeys = new ArrayList(length);

		// The loop stops once the subscriber is disposed, leaving a shorter key list, yet the
		// adapter is still replaced.
		for (int i = 0; i < length && !emitter.isDisposed(); i++) {
			pinyinKeys.add(pinyinArr[i]);
		}

		searchHost.pinyinAdapter = new ArrayObjectAdapter(searchHost.keyPresenter);
		searchHost.pinyinAdapter.addAll(0, pinyinKeys);

		zhuyinArray = resources.getStringArray(R.array.zhuyin_arr);
		zhuyinPinyinArray = resources.getStringArray(R.array.zhuyin_pinyin_arr);

		int zhuyinCount = zhuyinArray.length;
		List zhuyinKeys = new ArrayList(zhuyinCount);

		// zhuyin_pinyin_arr is read at zhuyin_arr's positions, so it needs at least as many
		// entries.
		for (int i = 0; i < zhuyinCount && !emitter.isDisposed(); i++) {
			searchHost.queryCache.put(zhuyinArray[i], zhuyinPinyinArray[i]);
			zhuyinKeys.add(zhuyinArray[i]);
		}

		searchHost.zhuyinAdapter = new ArrayObjectAdapter(searchHost.keyPresenter);
		searchHost.zhuyinAdapter.addAll(0, zhuyinKeys);

		String lang = VodUtils.getSysLanguage(null);
		searchHost.pinyinMode = !lang.equals("zh-TW");

		// The mode is emitted only while subscribed; a disposed subscriber receives nothing.
		if (!emitter.isDisposed()) {
			emitter.onNext(searchHost.pinyinMode);
			emitter.onComplete();
		}
	}

	public PinyinIndexLoader(SearchFragment fragment) {
		super();
		this.searchHost = fragment;

	}
}
