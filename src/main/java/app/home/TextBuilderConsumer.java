package app.home;

import app.func.ThrowingConsumer;

/**
 * 构建文本回召
 */
public final class TextBuilderConsumer implements ThrowingConsumer<StringBuilder> {

  public final MovieDetailsPage fragment;

  public TextBuilderConsumer(MovieDetailsPage fragment) {
    this.fragment = fragment;
  }

  /**
   * Shows the delivered builder's text in the speed label.
   */
  @Override
  public void accept(StringBuilder stringBuilder) {
    fragment.speedText.setText(stringBuilder);
  }
}
