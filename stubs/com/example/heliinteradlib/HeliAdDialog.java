// Stand-in for the Heli interstitial ad dialog, which can't be had here: it has no ad to show.
package com.example.heliinteradlib;

import android.app.Activity;

public class HeliAdDialog {

    public interface HeliAdDismissListener {
        void onInterDismiss(String title);
    }

    public HeliAdDialog(Activity activity) {
    }

    public void setHeliAdDismissListener(HeliAdDismissListener listener) {
    }

    public void showHeliInter() {
    }
}
