// Stand-in for EasyHttp's disk converter interface: how a kept answer is written to and read from a cache file; not the library's code.
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface IDiskConverter {

    Object load(InputStream in, Type type) throws IOException;

    void save(OutputStream out, Object data) throws IOException;
}
