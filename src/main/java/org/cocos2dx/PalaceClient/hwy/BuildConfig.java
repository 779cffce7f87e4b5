package org.cocos2dx.PalaceClient.hwy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
