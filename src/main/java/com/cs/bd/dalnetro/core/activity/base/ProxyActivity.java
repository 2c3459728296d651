/*
 * Makes this activity its own proxy host. The ProxyHelper built at construction receives this
 * instance, and the host callbacks answer with this same activity as both context and activity,
 * report no target activity, and fall back to BaseActivity's default.
 */
package com.cs.bd.dalnetro.core.activity.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import framework.core.activity.BaseActivity;
import lib.frame.activity.ProxyHelper;

import flow.frame.activity.AbsProxyActivity;

public abstract class ProxyActivity extends AbsProxyActivity implements ProxyHelper.Host {

    public ProxyHelper proxyHelper = new ProxyHelper(this, true);

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public BaseActivity getTargetActivity() {
        return null;
    }

    @NonNull
    @Override
    public BaseActivity getDefaultActivity() {
        return BaseActivity.getDefault();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
