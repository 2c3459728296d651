/* Stand-in for the maker's ad SDK client parameters (com.cs.bd.ad.params.ClientParams). */
package com.cs.bd.ad.params;

public class ClientParams {
    public final String buyChannel;
    public final long installTime;
    public final boolean isNewUser;
    public String useFrom;

    public ClientParams(String buyChannel, long installTime, boolean isNewUser) {
        this.buyChannel = buyChannel;
        this.installTime = installTime;
        this.isNewUser = isNewUser;
    }

    public void setUseFrom(String useFrom) {
        this.useFrom = useFrom;
    }
}
