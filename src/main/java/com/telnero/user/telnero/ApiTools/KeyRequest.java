package com.telnero.user.telnero.ApiTools;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The app's POST request: the values go as a JSON dataPacket in the "key" param, the login token in the "token" header. */
public class KeyRequest extends StringRequest {
    private final String token;
    private final Map<String, String> dataPacket;

    public KeyRequest(String url, String token, Map<String, String> dataPacket,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.token = token;
        this.dataPacket = dataPacket;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("key", new JSONObject(dataPacket).toString());
        return map;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }
}
