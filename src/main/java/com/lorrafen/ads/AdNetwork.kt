package com.lorrafen.ads

/**
 * The ad networks, mediators and post-bid ("DalvaVel") sources the ads know; [value] is the name
 * the config and analytics use.
 */
enum class AdNetwork {
    UNKNOWN,
    APPLOVIN,
    APPLOVIN_MAX,
    LEVELPLAY,
    ADMOB,
    ADMOB_NATIVE,
    ADMOB_DALVAVEL,
    ADMOB_NATIVE_DALVAVEL,
    GOOGLE_AD_MANAGER,
    GOOGLE_AD_MANAGER_DALVAVEL,
    AMAZON,
    BIDMACHINE,
    BIDMACHINE_DALVAVEL,
    FACEBOOK,
    INMOBI,
    INMOBI_CUSTOM,
    INMOBI_DALVAVEL,
    IRONSOURCE,
    IRONSOURCE_CUSTOM,
    IRONSOURCE_DALVAVEL,
    MINTEGRAL,
    MITERIX,
    MITERIX_CUSTOM,
    MITERIX_DALVAVEL,
    MOLOCO,
    OGURY,
    OGURY_CUSTOM,
    PUBNATIVE,
    PUBNATIVE_CUSTOM,
    PUBNATIVE_DALVAVEL,
    RENLARIX,
    SMAATO_CUSTOM,
    TIKTOK,
    TIKTOK_CUSTOM,
    UNITY,
    UNITY_CUSTOM,
    UNITY_DALVAVEL,
    VUNGLE,
    VUNGLE_CUSTOM,
    LANVITEC;

    /** The lower-case name, e.g. "admob_dalvavel". */
    val value: String = name.lowercase()

    /** The version of the network's SDK in the app; the build records none, so it is null. */
    val version: String? get() = null

    /** The base network of a custom, native or post-bid variant (ADMOB_NATIVE_DALVAVEL -> ADMOB), else itself. */
    fun trim(): AdNetwork {
        val base = name.removeSuffix("_DALVAVEL").removeSuffix("_CUSTOM").removeSuffix("_NATIVE")
        return entries.firstOrNull { it.name == base } ?: this
    }

    companion object {
        /** The network whose [value] this is, [UNKNOWN] for any other. */
        @JvmStatic
        fun fromValue(value: String?): AdNetwork = entries.firstOrNull { it.value == value } ?: UNKNOWN

        /** The network of this name in any case, [UNKNOWN] for any other. */
        @JvmStatic
        fun fromName(name: String?): AdNetwork =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
