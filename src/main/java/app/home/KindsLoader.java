package app.home;

import config.AppConfig;
import app.core.MovieTagEncoder;
import app.data.MovieRepository;
import app.func.Function;
import app.func.ThrowingConsumer;
import app.reactive.DataConsumer;
import app.reactive.Emitter;
import app.reactive.create.ObservableCreate;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.List;
import java.util.Objects;

/**
 * <p>
 * 加载大分类数据</p>
 */
public final class KindsLoader implements DataConsumer<List<VodKind>>, ThrowingConsumer<Throwable>, Function<MovieTagEncoder, Object> {

	/** 初始化 */
	public KindsLoader(MoviesFragment presenter) {
		this.presenter = presenter;
	}

	/** 页面对象 */
	public final MoviesFragment presenter;

	@Override
	public final void subscribe(Emitter<List<VodKind>> emitter) {
		// If the first-level list already has children, it completes without emitting, so the
		// consumer is not called and the list is kept.
		if (presenter.firstKindList.getChildCount() > 0) {
			((ObservableCreate.ResultEmitter) emitter).complete();
			return;
		}
		final List<VodKind> movieKindList = KindHelper.Ins().getPKinds();
		final MoviesFragment fragment = presenter;
		// indexOf gives -1 when the current kind is not in the list, and then no item is marked.
		fragment.selectedFirstIndex.set(movieKindList.indexOf(fragment.currentFirstKind));
		// The second-level selection is reset whenever the first-level list is rebuilt.
		fragment.selectedSecondIndex.set(-1);
		if (fragment.selectedFirstIndex.get() >= 0) {
			movieKindList.get(fragment.selectedFirstIndex.get()).setStatus(0);
		}
		Objects.toString(fragment.selectedFirstIndex);
		ObservableCreate.ResultEmitter resultEmitter = (ObservableCreate.ResultEmitter) emitter;
		// Emits only while still subscribed. A disposed load drops the list.
		if (resultEmitter.isDisposed()) {
			return;
		}
		resultEmitter.emit(movieKindList);
		resultEmitter.complete();
	}

	@Override
	public final Object apply(MovieTagEncoder movieTag) {
		return MovieRepository.getInstance().scanMovies(AppConfig.searchByPath(), presenter.requireContext(), movieTag);
	}

	@Override
	public final void accept(Throwable error) {
		// On a load failure, hides the spinners and cancels any video load in progress.
		MoviesFragment.hideSpinners(presenter);
		presenter.cancelVideoLoad();
	}

}
