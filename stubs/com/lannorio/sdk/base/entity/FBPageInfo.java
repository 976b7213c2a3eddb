// Stand-in for the platform SDK's page of Facebook friends.
package com.lannorio.sdk.base.entity;

import java.io.Serializable;
import java.util.List;

public class FBPageInfo implements Serializable {
    public List<FriendInfo> data;
}
