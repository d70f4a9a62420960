/*
 * Shows each emitted StringBuilder as the details page's speed text, replacing the text shown
 * before.
 */
package app.home;

import io.reactivex.functions.Consumer;

/**
 * 构建文本回召
 */
public final class TextBuilderConsumer implements Consumer<StringBuilder> {

  public final MovieDetailsPage fragment;

  public TextBuilderConsumer(MovieDetailsPage fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(StringBuilder stringBuilder) {
    fragment.speedText.setText(stringBuilder);
  }
}
