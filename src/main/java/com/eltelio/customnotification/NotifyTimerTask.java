package com.eltelio.customnotification;

import java.util.TimerTask;

public class NotifyTimerTask extends TimerTask 
{
    public String key = "";
    public CustomNotification notify;
    public NotifyTimerTask(String str,CustomNotification object)
    {
        this.key = str;
        this.notify = object;
    }
	@Override
	public void run() 
	{
		notify.ShowNoitfication(key);
	}
}
