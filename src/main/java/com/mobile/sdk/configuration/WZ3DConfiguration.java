/*
 * Contract for loading, editing and saving one parameter type in a properties file, implemented by
 * EyeConfiguration and FilmConfiguration.
 */
package com.mobile.sdk.configuration;

import android.content.Context;

public interface WZ3DConfiguration<T> {
    T loadConfig();
    void flush();
    void setContext(Context context);
    void setCustomeFile(String path, String fileName);
}
