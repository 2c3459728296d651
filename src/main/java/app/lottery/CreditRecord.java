/*
 * Database row for one credit change, stored in table credit_record_v1 and signed through Record;
 * toString builds the JSON-like text that the signature covers, so every column value feeds the
 * signature.
 */
package app.lottery;

import core.xmate.db.annotation.Column;
import core.xmate.db.annotation.Table;

@Table(name = "credit_record_v1")
public class CreditRecord extends Record {
    @Column(name = "timestamp")
    public long timestamp;
    /** 4 cash, 5 token. */
    @Column(name = "val_type")
    public int val_type;
    /** A decimal amount, or null. */
    @Column(name = "val_delta")
    public String val_delta;
    @Column(name = "val_from")
    public int val_from;
    @Column(name = "remark")
    public String remark;

    @Override
    public CreditRecord copy() {
        return (CreditRecord) super.copy();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.copy();
    }

    @Override
    public String toString() {
        // Any change to this format, including field order, alters the signed text and makes rows
        // already stored fail verify().
        return "{\"timestamp\":" + timestamp + ",\"val_type\":" + val_type + ",\"val_delta\":" + val_delta
                + ",\"val_from\":" + val_from + ",\"remark\":\"" + remark + "\"}";
    }
}
