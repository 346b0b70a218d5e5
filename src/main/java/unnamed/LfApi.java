package unnamed;

/**
 * Base addresses of the backend. LfApiExtends replaces them with what the address lookup answers.
 * The system property healthu.api.url points the app at another backend (a stand-in on this machine).
 */
public class LfApi {
    public static String httpUrl = System.getProperty("healthu.api.url", "https://api.scale.example");
    public static String wsUrl;
}
