/*
 * Loads a movie's saved play position and favorite flag into the details page, then emits the
 * movie once to the page's subscriber. Both database lookups are wrapped in ObservableCreate with
 * no scheduler, so each runs to the end on the calling thread before the next step starts. The
 * favorite result is therefore already set when it is copied into favoriteArgs and the movie is
 * emitted.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import core.MovieTagEncoder;

import com.prinolix.utils.VodTagHelper;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.LambdaObserver;

import io.reactivex.internal.operators.observable.ObservableCreate;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

/**
 * 影片状态订阅回调
 */
public final class MovieStatusSubscriber implements ObservableOnSubscribe<VodMovie> {

  public final MovieDetailsPage fragment;

  public MovieStatusSubscriber(MovieDetailsPage fragment) {
    this.fragment = fragment;
  }

  @Override
  public void subscribe(ObservableEmitter<VodMovie> emitter) {
    // With no movie, or with the favorite state already loaded, the stream completes empty and no
    // database query runs.
    if (fragment.movie == null || fragment.favoriteLoaded) {
      if (!emitter.isDisposed()) {
        emitter.onComplete();
      }
      return;
    }
    Context context = fragment.getContext();

    // 读取播放历史中的进度
    VodTagHelper.getInstance();
    VodMovie historyTarget = fragment.movie;
    // A negative stored position is clamped to 0. A missing history row reaches the error
    // consumer, which also sets the position to 0.
    LambdaObserver<VodMovie> historyObserver = new LambdaObserver<VodMovie>(movie -> {
      int pos = movie.getPlayPos();
      if (pos < 0) {
        pos = 0;
      }
      fragment.movie.setPlayPos(pos);
    }, err -> fragment.movie.setPlayPos(0), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    new ObservableCreate<VodMovie>(historyEmitter -> {
      VodMovie history = VodTagDBMgr.Ins().queryHistoryMovie(
              new MovieTagEncoder().getHistoryTag(context), historyTarget.getVodId());
      if (!historyEmitter.isDisposed()) {
        if (history != null) {
          historyEmitter.onNext(history);
          historyEmitter.onComplete();
        } else {
          // A missing row is signalled as an error so that the observer's error consumer applies
          // the default value.
          historyEmitter.onError(new Throwable());
        }
      }
    }).subscribe(historyObserver);

    // 查询是否已收藏
    VodTagHelper.getInstance();
    VodMovie favoriteTarget = fragment.movie;
    // A found row marks the movie as a favorite. A missing row reaches the error consumer and sets
    // favorite to false.
    LambdaObserver<VodMovie> favoriteObserver = new LambdaObserver<VodMovie>(movie -> {
      fragment.favorite = true;
    }, err -> fragment.favorite = false, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    new ObservableCreate<VodMovie>(favoriteEmitter -> {
      VodMovie favorite = VodTagDBMgr.Ins().queryFavMovie(
              new MovieTagEncoder().getFavoriteTag(context), favoriteTarget.getVodId());
      if (!favoriteEmitter.isDisposed()) {
        if (favorite != null) {
          favoriteEmitter.onNext(favorite);
          favoriteEmitter.onComplete();
        } else {
          favoriteEmitter.onError(new Throwable());
        }
      }
    }).subscribe(favoriteObserver);

    // This runs only after the synchronous favorite lookup above has set favorite, so it records
    // the state just read.
    fragment.favoriteArgs.putBoolean("KEY_FAV_ADD_DEL", fragment.favorite);

    if (!emitter.isDisposed()) {
      // A movie with an empty or null title is not emitted, but the stream still completes.
      if (!TextUtils.isEmpty(fragment.movie.getTitle())) {
        emitter.onNext(fragment.movie);
      }
      emitter.onComplete();
    }
  }
}
