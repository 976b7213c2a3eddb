/*
 * Plain mutable holder for one role's server, identity, wealth, level and guild details; every
 * field is an unchecked String, null until assigned.
 */
package com.zaltanix.comsdk;

/**
 * The role record that SdkManager.setUserInfo fills from Unity's arguments.
 */
public class PlayerInfo {
    public String serverId;
    public String serverName;
    public String userName;
    public String roleId;
    public String vip;
    public String money;
    public String userInfoType;
    public String level;
    public String coin;
    public String createTime;
    public String guildId;
    public String guildName;
}
