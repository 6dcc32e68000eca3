// Stand-in for the RenlaRix SDK's privacy preferences (not rebuilt): do-not-track, set or not.
package com.renlarix.sdk.privacy;

public final class RenlaRixPrivacyPreferences {

    public final Boolean doNotTrack;

    private RenlaRixPrivacyPreferences(Boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public static final class Builder {
        private Boolean doNotTrack;

        public Builder setDoNotTrack(boolean value) {
            doNotTrack = value;
            return this;
        }

        public RenlaRixPrivacyPreferences build() {
            return new RenlaRixPrivacyPreferences(doNotTrack);
        }
    }
}
