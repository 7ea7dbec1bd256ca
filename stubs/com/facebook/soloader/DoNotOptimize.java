// Stand-in for com.facebook.soloader.DoNotOptimize, a plain stand-in: the keep-marker Fresco puts
// on classes it reaches only on some API levels.
package com.facebook.soloader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DoNotOptimize {
}
