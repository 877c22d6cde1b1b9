// Stand-in for AndroidAutoSize (me.jessyan:autosize): AutoSizeConfig. Only keeps the setting.
package me.jessyan.autosize;

/**
 * Singleton whose flag alters no screen measurements here.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean useDeviceSize;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }
}
