package com.lorvibex.study.util;

import com.lorvibex.study.network.NetworkConfig;

/**
 * The app's folders on the storage card: its root (temporary photos) and the voice messages.
 */
public class AppDirs {

	public static final String rootPath = NetworkConfig.appDir;

	public static final String audioDir = rootPath + "/audio";
}
