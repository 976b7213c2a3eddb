// Stand-in for the VK SDK's access token, read from the sign-in screen's result extras.
package com.vk.sdk;

import android.content.Intent;

public class VKAccessToken {
    public final String accessToken;
    public final String userId;
    public final String email;
    public final String secret;

    VKAccessToken(Intent data) {
        accessToken = data.getStringExtra("access_token");
        userId = data.getStringExtra("user_id");
        email = data.getStringExtra("email");
        secret = data.getStringExtra("secret");
    }
}
