/*
 * Parses an HTTP response body with a shared Gson instance, into either a generic Type or a plain
 * Class chosen by the constructor. Only a 200 status is parsed; any other status returns null
 * without reading the body.
 */
package com.daltetro.chatbooster.core.imgur.deserialize;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

public class GsonResponseHandler<T> implements ResponseHandler<T> {

    private static final Gson gson = new Gson();
    /**
     * Only one of type and clazz is set, depending on the constructor used; handleResponse checks
     * clazz first.
     */
    private Type type;
    private Class<T> clazz;

    public GsonResponseHandler(Type type) {
        this.type = type;
    }

    public GsonResponseHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        T result = null;
        if (response.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = response.getEntity();
            Reader reader = new InputStreamReader(entity.getContent());

            try {
                if (clazz == null) {
                    result = gson.<T> fromJson(reader, type);
                } else {
                    result = gson.<T> fromJson(reader, clazz);
                }
            } finally {
                // Runs even when Gson throws, so the entity's stream is always consumed.
                entity.consumeContent();
            }
        }
        return result;
    }
}
