/*
 * Holds one BroadcastConfig shared across the app through a single instance; it stays null until
 * setConfig is called.
 */
package unnamed;

public class SettingsStore {
    public static final SettingsStore instance = new SettingsStore();
    public BroadcastConfig config;

    public static SettingsStore getInstance() {
        return instance;
    }

    public BroadcastConfig getConfig() {
        return config;
    }

    public void setConfig(BroadcastConfig config) {
        this.config = config;
    }
}
