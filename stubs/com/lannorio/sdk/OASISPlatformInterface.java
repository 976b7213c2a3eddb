// Stand-in for the platform SDK's interface through which it calls the game back.
package com.lannorio.sdk;

import com.lannorio.sdk.base.entity.FBPageInfo;
import com.lannorio.sdk.base.entity.UserInfo;

public interface OASISPlatformInterface {
    void connectCallbak(String connectType, int requestCode, String errorMessage);

    void quitApplication(int errorCode, String errorMessage);

    void paymentCallback(String sku, int resultCode, String errorMessage);

    void fbRequestCallback(int action, int resultCode, String requestID);

    void fbFriendsListCallback(int action, int resultCode, FBPageInfo fb);

    void reloadGame(UserInfo userInfo);

    void getExtendValue(String amount, String currency, String productId, String currentTimeInMillis,
                        OasisCallback oasisCallback);
}
