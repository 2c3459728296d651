package com.cs.bd.dalnetro.core.activity.base;

/**
 * The Activity that hosts the SDK's pages (pseudo-activities); the page comes with its intent.
 */
public class DalneTroActivity extends ProxyActivity {
}
