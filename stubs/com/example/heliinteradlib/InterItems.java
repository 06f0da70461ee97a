// Stand-in for one ad of the Heli interstitial ad library, which can't be had here.
package com.example.heliinteradlib;

public class InterItems {

    private String app_img_native;
    private String banner_package;

    public String getApp_img_native() {
        return app_img_native;
    }

    public String getBanner_package() {
        return banner_package;
    }
}
