/*
 * Callback that carries the Record.Signer a task uses to sign or verify rows.
 */
package app.lottery.base;

import app.lottery.Callback;
import app.lottery.Record;

public abstract class SignedCallback<T> implements Callback<T> {
    public Record.Signer signer;
    public SignedCallback(Record.Signer signer) {
        this.signer = signer;
    }
}
