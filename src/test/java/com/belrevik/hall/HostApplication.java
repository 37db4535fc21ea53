package com.belrevik.hall;

import com.orm.SugarContext;

import java.io.File;

/**
 * The host's part before the app's own start: Robolectric leaves nativeLibraryDir unset, which
 * SoLoader (under Fresco.initialize) needs, and Sugar keeps the previous test's database open.
 */
public class HostApplication extends BaseApplicatiom {
    @Override
    public void onCreate() {
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        SugarContext.terminate();
        super.onCreate();
    }
}
