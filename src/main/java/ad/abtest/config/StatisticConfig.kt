package ad.abtest.config

import preferences.Preference
import preferences.SynchronizedLazy

class StatisticConfig {
    companion object: SynchronizedLazy<StatisticConfig>(::StatisticConfig) {
        var versionCode: Int by Preference("key_version_code", 0)

        var uploadTime: Long by Preference("statistic_last_upload_time", -1L)

        /**
         * AbTestLoader treats 0 as not yet recorded.
         */
        var firstStartAppTime: Long by Preference("key_first_start_app_time", 0L)

        var isUploadUserStay: Boolean by Preference("key_has_upload_user_stay", false)

        var isUserBuySDK: Boolean by Preference("key_first_use_buy_sdk", false)

        /** The version code that the last start stored, read before this start stores its own. */
        private val startVersionCode = versionCode

        /** 0 on the first start of an install, else the version that started last. */
        fun checkVersionCode(): Int = startVersionCode

        /** 0 until the first basic-info upload has stored its time. */
        val basicInfoUploadCount: Int get() = if (uploadTime > 0) 1 else 0

        val eventUploader = EventUploader
    }

    /** Asks the A/B server again for the configs, as when the install's channel becomes known. */
    object EventUploader {
        fun upload(functionId: Int, value: String) {
            AbTestLoader.requestAbTest(AbTestLoader.instance, null, functionId)
        }
    }

    /**
     * The key is "key_event_data" plus type, e.g. key_event_data728, and each call overwrites that
     * type's value.
     */
    fun saveEventData(type: Int, value: String) {
        var data: String by Preference("key_event_data" + type, "")
        data = value
    }
}
