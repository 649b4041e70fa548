package com.garravan;

/**
 * Exposes build-time fields to the Java/Kotlin layer at compile time.
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.garravan";

    public static final String BUILD_TYPE = "debug";

    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0.0";

    /**
     * Backend implementation the app talks to.
     */
    public static final String BACKEND_TYPE = "firebase";

    /**
     * Full base URL with trailing slash.
     */
    public static final String SERVER_BASE_URL = "${server.base.url}";
}
