/* Stand-in for the remote config service (not rebuilt): the config is empty, so every caller's default applies. */
package remote.config;

import org.json.JSONObject;

public class RemoteConfig {

    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public JSONObject getConfig() {
        return new JSONObject();
    }
}
