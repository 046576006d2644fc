// Stand-in for EasyHttp's GsonDiskConverter: keeps cached answers as JSON with Gson; not the library's code.
package com.zhouyou.http.cache.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Stores cached values as UTF-8 JSON via one Gson; save flushes without closing, and parse errors
 * become IOException.
 */
public class GsonDiskConverter implements IDiskConverter {
    private final Gson gson = new Gson();

    @Override
    public Object load(InputStream in, Type type) throws IOException {
        try {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void save(OutputStream out, Object data) throws IOException {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        gson.toJson(data, writer);
        writer.flush();
    }
}
