/*
 * Exposes a config whose switches are passed straight on to utilcode's LogUtils configuration.
 */
package unnamed;

import com.blankj.utilcode.util.LogUtils;

/**
 * The app's log settings, handed on to utilcode's LogUtils.
 */
public class LogUtil {
    /**
     * One shared Config; it keeps no state of its own, so each call writes through.
     */
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static class Config {

        public void setLogSwitch(boolean logSwitch) {
            LogUtils.getConfig().setLogSwitch(logSwitch);
        }

        public void setConsoleSwitch(boolean consoleSwitch) {
            LogUtils.getConfig().setConsoleSwitch(consoleSwitch);
        }
    }
}
