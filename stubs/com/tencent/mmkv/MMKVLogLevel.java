// Stand-in for Tencent MMKV's log level enum; not the vendor's code.
package com.tencent.mmkv;

/**
 * Holds only LevelNone; MMKV also defines debug, info, warning and error levels.
 */
public enum MMKVLogLevel {
    LevelNone
}
