/*
 * Moves focus on the voice result page: mode 0 focuses focusTarget, and any other mode focuses the
 * first child of the video grid.
 */
package app.home;

/**
 * 焦点处理运行域
 */
public final class VoiceResultFocusRunnable implements Runnable {

  public final VoiceResultFragment owner;
  public final int mode;

  public VoiceResultFocusRunnable(VoiceResultFragment owner, int mode) {
    this.owner = owner;
    this.mode = mode;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        owner.focusTarget.requestFocus();
        break;
      default:
        // The grid needs at least one child here, because getChildAt returns null for an empty
        // grid.
        owner.videoGrid.getChildAt(0).requestFocus();
        break;
    }
  }
}
