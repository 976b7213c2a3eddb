// Stand-in for the VK SDK's API: users.get answers from an in-memory user table that the caller
// fills, in place of VK's servers.
package com.vk.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class VKApi {
    static final Map<String, JSONObject> USERS = new HashMap<String, JSONObject>();

    /**
     * addUser has no VK SDK counterpart, and users stay for the whole process because the table is
     * static.
     */
    public static void addUser(String id, String firstName, String lastName) throws JSONException {
        USERS.put(id, new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName));
    }

    public static Users users() {
        return new Users();
    }

    public static class Users {
        public VKRequest get(VKParameters parameters) {
            return new VKRequest(parameters);
        }
    }
}
