package app.lottery;

import common.text.StringHelper;

/**
 * 根据 key 和 data 产生 sign 值
 */
public class SignKey implements Record.Signer {

    public final String key;

    public SignKey(String key) {
        this.key = key;
    }

    @Override
    public String sign(String data) {
        // The mark is the decimal int hash of data followed by key.
        return String.valueOf(StringHelper.builder(data).append(key).toString().hashCode());
    }
}
