/*
 * Sends one signed POST to the SDK's server and turns the answer into a typed result. A subclass
 * names the path in its constructor, fills params through param and implements parse; execute
 * serializes params as the JSON body, post sends it and returns the answer's "data", and parse
 * maps that to T. The static call and upload do the same without a subclass. An answer must be a
 * JSON object whose "code" is 0: any other code becomes an ApiErrors, and unreadable JSON or a
 * failed parse becomes an IOException naming the path.
 */
package com.cs.bd.dalnetro.core.net.request;

import android.content.Context;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.data.store.Components;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Callable;

import lib.common.util.Json;

/**
 * One call of the SDK's server (the "dalnetro_server_url" setting), run synchronously off the main
 * thread: its parameters go out as JSON, signed with the config's key and secret, and the answer's
 * data comes back as the result.
 */
public abstract class Request<T> implements Callable<T> {

    public final String path;
    /**
     * Filled by every param call; execute sends whatever it holds at that moment, so all
     * parameters must be set before execute.
     */
    public final JSONObject params = new JSONObject();

    protected Request(String path) {
        this.path = path;
    }

    /**
     * Blocks on the network; a JSONException or ReflectiveOperationException from parse is
     * rethrown as an IOException naming the path.
     */
    public T execute() throws IOException {
        Object data = post(path, params.toString().getBytes(StandardCharsets.UTF_8), "application/json", false);
        try {
            return parse(data);
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IOException("Bad answer for " + path, e);
        }
    }

    @Override
    public T call() throws IOException {
        return execute();
    }

    protected abstract T parse(Object data) throws JSONException, ReflectiveOperationException;

    /** Sets a parameter; the value goes as its JSON. */
    public Request<T> param(String name, Object value) {
        try {
            // Putting a name again replaces its earlier value, as JSONObject.put does; a
            // JSONException becomes an IllegalArgumentException carrying the name, so callers need
            // no checked catch.
            params.put(name, Json.toJson(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(name, e);
        }
        return this;
    }

    /** Sends the body's JSON to the path and gives the answer's data as a cls. */
    public static <R> R call(String path, Object body, Class<R> cls) throws IOException {
        // The body object is converted with Json.toJson, and the answer's data is mapped straight
        // onto cls, with the same error handling as execute.
        Object data = post(path, Json.toJson(body).toString().getBytes(StandardCharsets.UTF_8), "application/json", false);
        try {
            return Json.fromJsonValue(data, cls);
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IOException("Bad answer for " + path, e);
        }
    }

    /** Uploads a file with the upload key; the answer is the name the server keeps it under. */
    public static String upload(File file) throws IOException {
        // The file name travels URL-encoded in the query, since the body carries only the raw
        // bytes; the whole file is read into memory before sending.
        String path = "/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8");
        // A missing "data" is null, which String.valueOf turns into the text "null".
        return String.valueOf(post(path, Files.readAllBytes(file.toPath()), "application/octet-stream", true));
    }

    /** Sends the body and gives the answer's "data", or throws the answer's error. */
    public static Object post(String path, byte[] body, String type, boolean upload) throws IOException {
        DalneTroCore core = DalneTroCore.getInstance();
        Context context = core.context;
        LuckyConfig config = core.config;
        // Thrown as an IllegalStateException, not an IOException, so callers that catch only
        // IOException still see it.
        if (context == null || config == null) {
            throw new IllegalStateException("DalneTroSdk has not been setup");
        }
        // Uploads use their own key and secret; every other call uses the main pair.
        String key = upload ? config.mApiKeyForUpload : config.mApiKey;
        String secret = upload ? config.mApiSecretForUpload : config.mApiSecret;
        // The millisecond timestamp is sent as a header and is also part of the signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The base URL is a string resource of the host app, looked up by name at run time; if it
        // is absent, getIdentifier gives 0 and getString throws. The path is appended as it is, so
        // it must start with "/".
        int id = context.getResources().getIdentifier("dalnetro_server_url", "string", context.getPackageName());
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(id) + path).openConnection();
        try {
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", type);
            connection.setRequestProperty("X-Api-Key", String.valueOf(key));
            connection.setRequestProperty("X-Timestamp", timestamp);
            // The signature covers the key and timestamp, the exact body bytes and the secret; the
            // secret itself goes in no header.
            connection.setRequestProperty("X-Sign", sign(key + timestamp, body, secret));
            connection.setRequestProperty("X-Did", Components.get(context).getSettings().getDid());
            connection.setRequestProperty("X-Country", Locale.getDefault().getCountry());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which may be null; read
            // then gives an empty string and the JSON parse fails into an IOException.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject answer = new JSONObject(read(in));
            // With no "code" field a success status counts as code 0 and an error takes its
            // status; e.g. a 500 whose body lacks "code" throws ApiErrors(500, ...).
            int code = answer.optInt("code", status < 400 ? 0 : status);
            if (code != 0) {
                throw new ApiErrors(code, answer.optString("message"));
            }
            // opt gives null when "data" is absent, and that null is what parse receives.
            return answer.opt("data");
        } catch (JSONException e) {
            throw new IOException("Bad answer for " + path, e);
        } finally {
            // Runs on success and on every thrown error, releasing the connection.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops at end of stream, when read returns -1; a null stream yields an empty string.
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** SHA-256 of the prefix, the body and the secret, in hex. */
    static String sign(String prefix, byte[] body, String secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(prefix.getBytes(StandardCharsets.UTF_8));
            digest.update(body);
            digest.update(String.valueOf(secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
