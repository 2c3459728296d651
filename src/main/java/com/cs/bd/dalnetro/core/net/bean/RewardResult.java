package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * A claimed slot prize: the points credited, and whether the server boosted them.
 */
public class RewardResult extends JsonBean {
    public boolean boosted;
    /**
     * The points credited, which may differ from the drawn prize when boosted.
     */
    public long point;
}
