package uni.UNIE112859;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "uni.UNIE112859";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1100;
    public static final String VERSION_NAME = "1.2.9";
}
