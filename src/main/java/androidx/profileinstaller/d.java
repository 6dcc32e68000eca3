/*
 * Runs one of two Context-taking static calls on whatever thread executes it: tag 0 goes to
 * ProfileInstallerInitializer.c, and any other tag goes to DtbOmSdkSessionManager.f.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.amazon.device.ads.DtbOmSdkSessionManager;

public final class d implements Runnable {
    public final int b;
    public final Context c;

    public d(Context context, int i) {
        this.b = i;
        this.c = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ProfileInstallerInitializer.c(this.c);
                break;
            default:
                DtbOmSdkSessionManager.f(this.c);
                break;
        }
    }
}
