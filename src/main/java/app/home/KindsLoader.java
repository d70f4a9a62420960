/*
 * Loads the top-level kinds from KindHelper on subscribe. The same object also serves as an error
 * handler, hiding the spinners and cancelling video loading, and as a function that maps a
 * MovieTagEncoder to VodTagHelper's movie scan for the app's search path.
 */
package app.home;

import config.AppConfig;
import core.MovieTagEncoder;
import com.prinolix.utils.VodTagHelper;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.List;

/**
 * <p>
 * 加载大分类数据</p>
 */
public final class KindsLoader implements ObservableOnSubscribe<List<VodKind>>, Consumer<Throwable>, Function<MovieTagEncoder, Observable<?>> {

	/** 初始化 */
	public KindsLoader(MoviesFragment presenter) {
		this.presenter = presenter;
	}

	/** 页面对象 */
	public final MoviesFragment presenter;

	@Override
	public final void subscribe(ObservableEmitter<List<VodKind>> emitter) {
		// A populated first-level list completes the stream without emitting, so the list already
		// shown is kept.
		if (presenter.firstKindList.getChildCount() > 0) {
			emitter.onComplete();
			return;
		}
		final List<VodKind> movieKindList = KindHelper.Ins().getPKinds();
		final MoviesFragment fragment = presenter;
		// indexOf gives -1 when the current kind is absent, and then no kind gets setStatus(0).
		// The second-level index is reset to -1 on every fresh load.
		fragment.selectedFirstIndex.set(movieKindList.indexOf(fragment.currentFirstKind));
		fragment.selectedSecondIndex.set(-1);
		if (fragment.selectedFirstIndex.get() >= 0) {
			movieKindList.get(fragment.selectedFirstIndex.get()).setStatus(0);
		}
		// A disposed emitter receives nothing, so no consumer updates the page.
		if (emitter.isDisposed()) {
			return;
		}
		emitter.onNext(movieKindList);
		emitter.onComplete();
	}

	@Override
	public final Observable<?> apply(MovieTagEncoder movieTag) {
		return VodTagHelper.getInstance().scanMovies(AppConfig.searchByPath(), presenter.requireContext(), movieTag);
	}

	@Override
	public final void accept(Throwable error) {
		MoviesFragment.hideSpinners(presenter);
		presenter.cancelVideoLoad();
	}

}
