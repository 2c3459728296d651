package app.host.ad.core.listener;

/** The host of an ad source's task. */
public interface AdListener {
}
