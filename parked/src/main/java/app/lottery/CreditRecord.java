package app.lottery;

import core.xmate.db.annotation.Table;

@Table(name = "credit_record_v1")
public class CreditRecord extends Record {
    static {
        "credit_record_v1".toUpperCase();
    }
    @Override
    public CreditRecord copy() {
        return (CreditRecord) super.copy();
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (CreditRecord) super.copy();
    }

    @Override
    public String toString() {
        return "{\"timestamp\":0,\"val_type\":0,\"val_delta\":null,\"val_from\":0,\"remark\":\"null\"}";
    }
}
