/*
 * Base for signed database rows: a Signer attached at run time turns toString() into the stored
 * signature column, and verify() recomputes it to detect rows altered since signing. copy() gives
 * a shallow clone that keeps the signer and signature.
 */
package app.lottery;

import android.text.TextUtils;

import core.xmate.db.annotation.Column;

public abstract class Record implements Cloneable {

    /**
     * Has no Column annotation, so it is not a table column; rows read back from the database need
     * it set before sign() or verify() is called.
     */
    public transient Signer signer;

    /** The signer's mark over toString(), set by sign() before the record is written. */
    @Column(name = "signature")
    public String signature;

    public void sign() {
        signature = signer.sign(toString());
    }

    /**
     * 获取自身副本
     */
    public Record copy() {
        try {
            return (Record) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 校验数据完整性，未对齐可能抛出异常
     *
     * @return true 数据无篡改
     */
    public boolean verify() {
        // verify() throws rather than returning false when the signer or signature is missing;
        // only a signature mismatch gives false.
        if (signer == null) throw new IllegalStateException("verify method must be called after setSigner");
        String signature = getSignature();
        if (TextUtils.isEmpty(signature)) {throw new IllegalStateException("getSignature method must be called after set"); }
        if (signer !=null)
            return signature.equals(signer.sign(toString()));
        throw new IllegalStateException("verify method must be called after setSigner");
    }

    protected String getSignature() {
        return signature;
    }

    /**
     * @return 克隆对象
     * @throws CloneNotSupportedException “Record extends Cloneable”永远不会抛出此异常
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public interface Signer {
        String sign(String data);
    }

}
