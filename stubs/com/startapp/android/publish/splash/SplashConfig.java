// Stand-in for the StartApp ad SDK (not available here): the settings of a splash that is never shown.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme {
        OCEAN
    }

    private Theme theme;
    private int logo;
    private String appName;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }
}
