// Stand-in for com.facebook.soloader (SoLoader), a plain stand-in: Android .so files cannot load
// on the host JVM, so no library is ever loaded and loadLibrary fails as SoLoader does for a
// missing library (UnsatisfiedLinkError).
package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

public class SoLoader {
    private static boolean initialized;

    public static void init(Context context, int flags) throws IOException {
        initialized = context != null;
    }

    public static boolean loadLibrary(String shortName) {
        if (!initialized) throw new RuntimeException("SoLoader.init() not yet called");
        throw new UnsatisfiedLinkError("couldn't find DSO to load: " + System.mapLibraryName(shortName));
    }
}
