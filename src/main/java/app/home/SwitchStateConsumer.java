package app.home;

import app.func.ThrowingConsumer;

/**
 * 切换状态回召
 */
public final class SwitchStateConsumer implements ThrowingConsumer<Boolean> {

  public final MovieDetailsPage fragment;

  public SwitchStateConsumer(MovieDetailsPage fragment) {
    this.fragment = fragment;
  }

  /**
   * Rebinds all five option adapters to their item lists. The state value itself is not used.
   */
  @Override
  public void accept(Boolean state) {
    fragment.speedAdapter.setAdapter(fragment.speedItems);
    fragment.decodeAdapter.setAdapter(fragment.decodeItems);
    fragment.aspectAdapter.setAdapter(fragment.aspectItems);
    fragment.subtitleAdapter.setAdapter(fragment.subtitleItems);
    fragment.audioAdapter.setAdapter(fragment.audioItems);
  }
}
