package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * A task or lottery item: its id and place, its reward, how often it may be had a day, and
 * whether it was settled.
 */
public class CustomEvent extends JsonBean {
    public int id;
    public int position;
    public String name;
    public int countLimitation;
    public LotteryInfo reward;
    public boolean settled;
}
