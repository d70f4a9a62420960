/*
 * When posted, moves focus to one row of a SwitchDecodeDialog. Kind 0 focuses hardRoot and any
 * other kind focuses softRoot, so the dialog can defer focus until after onCreate returns.
 */
package app.dialog;

public final class DecodeRowFocuser implements Runnable {
    public final int kind;
    public final SwitchDecodeDialog owner;

    public DecodeRowFocuser(SwitchDecodeDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                owner.hardRoot.requestFocus();
                break;
            default:
                owner.softRoot.requestFocus();
        }
    }
}
