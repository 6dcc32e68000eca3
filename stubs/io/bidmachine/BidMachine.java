// Stand-in for the BidMachine SDK's BidMachine (not rebuilt): keeps logging and test mode; starts
// with a seller id (success on the main thread).
package io.bidmachine;

public final class BidMachine {

    public static volatile boolean loggingEnabled;
    public static volatile boolean testMode;

    public static volatile String sellerId;

    private BidMachine() {
    }

    public interface InitializationCallback {
        void onInitialized();
    }

    public static void initialize(android.content.Context context, String sellerId, InitializationCallback callback) {
        BidMachine.sellerId = sellerId;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(callback::onInitialized);
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
