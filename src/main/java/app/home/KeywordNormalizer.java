/*
 * Turns the search box text into the page's searchParams and reports whether a search should run.
 * When convertText is true the text is not read and true is emitted. Otherwise the text is
 * converted from traditional to simplified Chinese. It is classed as type 1 if it contains a CJK
 * ideograph, or as type 2 after each character is mapped and lower-cased. The keyword, reset flag,
 * type and query mode 2 are then written. Empty text with no previous keyword completes without
 * emitting.
 */
package app.home;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import core.MovieTagEncoder;

import java.util.regex.Pattern;

public final class KeywordNormalizer implements ObservableOnSubscribe<Boolean> {
    public final SearchFragment page;
    public final boolean convertText;

    public KeywordNormalizer(SearchFragment searchFragment, boolean convertText) {
        this.page = searchFragment;
        this.convertText = convertText;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        // changed first means searchParams must be updated. At the end of the first branch it is
        // reused to mean whether to emit.
        boolean changed;
        int keywordType;
        if (!this.convertText) {
            String keyword = this.page.searchText.getText().toString();
            boolean emitResult = true;
            if (keyword.length() > 0) {
                keyword = ChineseConverter.convert(keyword, ConversionType.T2S, this.page.hostContext());
                changed = true;
                // 包含中文字符
                if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(keyword).find()) {
                    keywordType = 1;
                } else {
                    char[] charArray = keyword.toCharArray();
                    StringBuilder builder = new StringBuilder();
                    int length = charArray.length;
                    int charIndex = 0;
                    while (charIndex < length) {
                        String valueOf = String.valueOf(charArray[charIndex]);
                        if (!this.page.pinyinMode) {
                            // Outside pinyin mode, each character is replaced by its entry in
                            // queryCache (a space has none and stays) before lower-casing.
                            valueOf = this.page.queryCache.getOrDefault(valueOf, valueOf);
                        }
                        builder.append(valueOf.toLowerCase());
                        charIndex++;
                    }
                    keyword = builder.toString();
                    keywordType = 2;
                }
            } else {
                // Empty text clears the keyword to null. The branch below decides whether that is
                // a change worth emitting.
                keyword = null;
                // 关键字清空时，仅在之前有关键字时才需要刷新
                if (this.page.searchParams.keyword != null) {
                    changed = true;
                    keywordType = 2;
                } else {
                    changed = false;
                    keywordType = 2;
                    emitResult = false;
                }
            }
            if (changed) {
                MovieTagEncoder movieEncode = this.page.searchParams;
                movieEncode.keyword = keyword;
                movieEncode.reset = true;
                movieEncode.keywordType = keywordType;
                movieEncode.queryMode = 2;
            }
            changed = emitResult;
        } else {
            changed = true;
        }
        // When the emitter is disposed nothing is sent. The true path calls onNext without
        // onComplete, so the stream stays open.
        if (emitter.isDisposed()) {
            return;
        }
        if (changed) {
            emitter.onNext(true);
        } else {
            emitter.onComplete();
        }
    }
}
