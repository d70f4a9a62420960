package app.dialog;

/**
 * Mirrors DecodeRowFocuser in reverse: kind 0 focuses softRoot, any other kind hardRoot.
 */
public final class ModeRowFocuser implements Runnable {
    public final int kind;
    public final SwitchModeDialog owner;

    public ModeRowFocuser(SwitchModeDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                owner.softRoot.requestFocus();
                break;
            default:
                owner.hardRoot.requestFocus();
        }
    }
}
