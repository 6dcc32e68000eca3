// Stand-in for the Moloco SDK's privacy settings (not rebuilt): keeps the settings it is given.
package com.moloco.sdk.publisher.privacy;

public final class MolocoPrivacy {

    public static final class PrivacySettings {
        public final Boolean isUserConsent;
        public final Boolean isAgeRestrictedUser;
        public final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }
    }

    public static volatile PrivacySettings privacySettings;

    private MolocoPrivacy() {
    }

    public static void setPrivacy(PrivacySettings settings) {
        privacySettings = settings;
    }
}
