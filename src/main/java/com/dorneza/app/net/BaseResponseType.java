package com.dorneza.app.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter handed out by MyTypeAdapterFactory for paged responses: it writes a value as plain JSON
 * and reads one into plain maps and lists.
 */
public class BaseResponseType<T> extends TypeAdapter<T> {
    private final Gson gson = new Gson();

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        gson.toJson(value, value.getClass(), out);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        return (T) gson.fromJson(in, Object.class);
    }
}
