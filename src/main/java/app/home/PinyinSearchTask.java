/*
 * Builds the search parameters for a voice query and shows the movies that come back. As the
 * emission source, it can rewrite the voice config with a pinyin form of the screen title before
 * emitting the shared pageParams. As the list consumer, it fills or extends the result adapter,
 * updates loadedCount, hides the loading state and cancels the pending request.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.github.promeg.pinyinhelper.Pinyin;
import com.prinolix.db.datas.VodMovie;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import core.MovieTagEncoder;

import java.util.List;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;

/**
 * 语音搜索：生成拼音搜索参数，并显示查询到的影片
 */
public final class PinyinSearchTask
        implements ObservableOnSubscribe<MovieTagEncoder>, Consumer<List<VodMovie>> {

  public final VoiceResultFragment owner;
  public final boolean simplify;

  public PinyinSearchTask(VoiceResultFragment owner, boolean simplify) {
    this.owner = owner;
    this.simplify = simplify;
  }

  @Override
  public void accept(List<VodMovie> movies) {
    boolean simple = simplify;
    // Simplified mode replaces the whole list and sets the grid's adapter again. Otherwise the new
    // page is appended after the current items.
    if (simple) {
      owner.listAdapter.clear();
      owner.listAdapter.addAll(0, movies);
      owner.videoGrid.setAdapter(owner.itemPresenter);
    } else {
      ArrayObjectAdapter movieAdapter = owner.listAdapter;
      movieAdapter.addAll(movieAdapter.size(), movies);
    }
    MovieTagEncoder param = owner.pageParams;
    int total = param.offset;
    // Rows of the movies loaded so far, 5 per row, rounded up. For example, offset 12 gives 2,
    // plus 1 for the remainder, so 3.
    int pageTotal = total / 5;
    owner.loadedCount.set(pageTotal);
    if (total % 5 != 0) {
      owner.loadedCount.addAndGet(1);
    }
    boolean success = movies.size() > 0;
    if (success) {
      // Focus moves to the first grid item only for a simplified, non-empty list. The runnable is
      // posted, so it runs after this callback returns.
      if (simple) {
        owner.videoGrid.post(new VoiceResultFocusRunnable(owner, 1));
      }
    }
    owner.hideLoading();
    owner.cancelPendingRequest();
  }

  @Override
  public void subscribe(ObservableEmitter<MovieTagEncoder> tagEncoderEmitter) {
    // Without simplification, pageParams is emitted unchanged.
    if (simplify) {
      String name = ChineseConverter.convert(owner.screenTitle.get(), ConversionType.T2S,
              owner.getContext());
      StringBuilder builder = new StringBuilder();
      for (char letter : name.toCharArray()) {
        // 汉字转为拼音，其他字符原样保留
        boolean isHanzi = true;
        // Characters from 一 to 龥 count as Hanzi. Each one becomes its pinyin plus a trailing
        // space, so a title of two Hanzi gives two space-separated syllables ending in a space.
        // Other characters are copied as they are.
        if (!('一' <= letter) || !(letter <= '龥')) {
          isHanzi = false;
        }
        if (isHanzi) {
          builder.append(Pinyin.toPinyin(String.valueOf(letter), ""));
          builder.append(" ");
        } else {
          builder.append(letter);
        }
      }
      String pinyin = builder.toString();
      int length = name.length();
      owner.voiceCfg.setSearchName(null);
      owner.voiceCfg.setSearchNameDirectorActor(null);
      MovieTagEncoder param = owner.pageParams;
      param.reset = true;
      // Only one of the two search fields is set. A one-character title goes to setSearchName and
      // a longer one to setSearchNameDirectorActor, while the other field stays null from the
      // lines above.
      if (length == 1) {
        String upper = pinyin.toUpperCase();
        owner.voiceCfg.setSearchName(upper);
      } else {
        String upper = pinyin.toUpperCase();
        owner.voiceCfg.setSearchNameDirectorActor(upper);
      }
      owner.pageParams.searchMode = 2;
    }
    MovieTagEncoder param = owner.pageParams;
    tagEncoderEmitter.onNext(param);
  }
}
