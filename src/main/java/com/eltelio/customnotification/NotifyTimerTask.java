/*
 * TimerTask scheduled by CustomNotification.NotifyInfo; when it runs on the Timer thread it posts
 * the notification stored under its key.
 */
package com.eltelio.customnotification;

import java.util.TimerTask;

public class NotifyTimerTask extends TimerTask 
{
    public String key = "";
    public CustomNotification notify;
    public NotifyTimerTask(String key,CustomNotification notify)
    {
        this.key = key;
        this.notify = notify;
    }
	@Override
	public void run() 
	{
		notify.ShowNoitfication(key);
	}
}
