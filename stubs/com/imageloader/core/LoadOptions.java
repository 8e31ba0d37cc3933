// Stand-in for the image loader library's load options (not served by any registry): carries no settings.
package com.imageloader.core;

public class LoadOptions {

    public LoadOptions() {
    }
}
