package com.solvato.saher;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
