// Stand-in for the VK SDK's users.get request, answered from VKApi's user table.
package com.vk.sdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VKRequest {
    private final VKParameters parameters;

    VKRequest(VKParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the VK SDK, which runs requests in the background, this calls the listener before
     * returning, on the caller's thread.
     */
    public void executeWithListener(VKRequestListener listener) {
        JSONArray users = new JSONArray();
        for (String id : String.valueOf(parameters.get("user_ids")).split(",")) {
            JSONObject user = VKApi.USERS.get(id.trim());
            if (user == null) {
                listener.onError(new VKError("unknown user id " + id));
                return;
            }
            users.put(user);
        }
        try {
            listener.onComplete(new VKResponse(new JSONObject().put("response", users)));
        } catch (JSONException e) {
            listener.onError(new VKError(e.getMessage()));
        }
    }

    public enum VKProgressType {
        Download, Upload
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        }

        public void onError(VKError error) {
        }

        public void onProgress(VKProgressType progressType, long bytesLoaded, long bytesTotal) {
        }
    }
}
