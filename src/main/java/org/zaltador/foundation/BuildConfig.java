package org.zaltador.foundation;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
