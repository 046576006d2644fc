// Stand-in for the maker's base-utils keep marker (an empty interface); not the maker's code.
package com.fanhua.sdk.baseutils.notproguard;

public interface NotProguard {
}
