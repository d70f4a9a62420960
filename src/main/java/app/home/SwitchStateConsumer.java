/*
 * Sets the details page's speed, decode, aspect, subtitle and audio option adapters back to their
 * item lists. The Boolean value is ignored, so every emission triggers the same refresh.
 */
package app.home;

import io.reactivex.functions.Consumer;

/**
 * 切换状态回召
 */
public final class SwitchStateConsumer implements Consumer<Boolean> {

  public final MovieDetailsPage fragment;

  public SwitchStateConsumer(MovieDetailsPage fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Boolean state) {
    fragment.speedAdapter.setAdapter(fragment.speedItems);
    fragment.decodeAdapter.setAdapter(fragment.decodeItems);
    fragment.aspectAdapter.setAdapter(fragment.aspectItems);
    fragment.subtitleAdapter.setAdapter(fragment.subtitleItems);
    fragment.audioAdapter.setAdapter(fragment.audioItems);
  }
}
