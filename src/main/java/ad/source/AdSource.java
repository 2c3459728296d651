/*
 * Base record for one loaded ad: callers fill the public fields, and each subclass fixes adType in
 * its constructor and overrides getAdObject to cast adObject, so a mismatched object throws
 * ClassCastException while null passes. isInterstitial and dispatchListener branch only on adType.
 * The destroyed flag records that destroy ran; nothing here reads it.
 */
package ad.source;

import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;
import app.host.ad.core.AdSourceHost;
import app.host.ad.core.listener.AdListener;

/**
 * 广告源任务 <br>
 * 负责广告源的生命周期
 *
 */
public abstract class AdSource {

	/**
	 * 加载的广告对象
	 */
	public Object adObject;

	/**
	 * 负责当前任务的宿主, 可为空
	 */
	public AdListener listener;

    /**
     * 虚拟排卡的唯一表示
     */
    public int virtualId;

	/**
	 * 真实广告id
	 */
	public String realId;

	/**
	 * 广告源类型
	 */
	public int adType;

	/**
	 * 标签
	 */
	public String label;

	/**
	 * 是否被回收
	 */
	public boolean destroyed;

	/**
	 * 附加对象
     */
    public Object payload;

    /**
     * sdk返回的广告包装对象
     */
    public SdkAdSourceAdWrapper wrapper;

	/**
	 * Only sets the flag; subclasses holding SDK views or ads override this to also release them.
	 */
	public void destroy() {
		destroyed = true;
	}

	/**
	 * 获取加载的广告对象，每一种源广告对象不同
	 */
	public Object getAdObject() {
		return adObject;
	}

    /**
     * 判断这个adSource是否是插屏广告
     */
	public boolean isInterstitial() {
        // 依次为 Facebook、Google、MoPub、Max 的插屏类型
        return adType == 19 ||
                        adType == 35 ||
                adType == 51 ||
                adType == 99;
    }

	/**
	 * 设置自动刷新
	 */
	public void setAutoRefresh(boolean autoRefresh) {

	}

	/**
	 * 对部分类型的广告源通知宿主广告已加载
	 */
	public void dispatchListener() {
        // Only these type codes notify the host; any other code, such as 19 for the Facebook
        // interstitial source, falls through and does nothing.
        switch (adType) {
            case 65:
            case 50:
            case 38:
            case 22:
            case 118:
            case 54:
            case 102:
            case 18:
            case 98:
            case 51:
            case 150:
            	// A null listener skips notification; a non-null listener must be an AdSourceHost
            	// or the cast throws ClassCastException.
            	if (listener != null) {
					((AdSourceHost) listener).notifyAdLoaded(adObject);
				}
            	break;
        }
	}

	@Override
    public String toString() {
        return "AdSource{" +
                "adObj=" + adObject +
                ", virtualId=" + virtualId +
                ", realId='" + realId + '\'' +
                ", type=" + adType +
                ", destroyed=" + destroyed +
                '}';
    }
}
