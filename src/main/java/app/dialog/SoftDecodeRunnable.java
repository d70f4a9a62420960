package app.dialog;

/**
 * Mirrors HardDecodeRunnable in reverse: kind 0 focuses softRoot, any other kind hardRoot.
 */
public final class SoftDecodeRunnable implements Runnable {
    public final int kind;
    public final SwitchModeDialog owner;

    public SoftDecodeRunnable(SwitchModeDialog owner, int kind) {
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
