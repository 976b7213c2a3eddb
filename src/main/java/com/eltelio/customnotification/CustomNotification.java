/*
 * Schedules local notifications for the current Unity activity and copies text to and from the
 * system clipboard. NotifyInfo stores a title and content per id and keeps one Timer per id,
 * replacing any pending one. A NotifyTimerTask then calls ShowNoitfication once the delay has
 * passed, or NotifyInfo calls it directly when the delay is zero or less. ShowNoitfication posts
 * using the stored text and the id parsed as an int. ClearAllNotification cancels every pending
 * timer and empties all three maps, so timers that were already cancelled can no longer post.
 */
package com.eltelio.customnotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CustomNotification 
{
	protected String mClipBoardText;
	protected final int notifySkillId =58411;
	protected final int notifyShopId = 58412;
	protected final int notifyRecoverPowerId = 58413;
	protected final int notifyCardId = 58414;
	protected final int notifyGetPowerId =58415;
	protected final int notifyTraUniWarId  =58416;
	protected final int notifyPeakPvpId =58417;
	protected final int notifyServerWarId =58418;

	/**
	 * One Timer per notification id; NotifyInfo replaces the entry and ClearAllNotification
	 * cancels and removes all of them.
	 */
	protected Map<String,Timer> m_TimerMap= new HashMap<String, Timer>();
	/**
	 * Synchronized because ShowNoitfication reads these maps on a Timer thread while NotifyInfo
	 * and ClearAllNotification write them from the caller's thread.
	 */
	protected Map<String,String> m_TitleMap = Collections.synchronizedMap(new HashMap<String, String>());
	protected Map<String,String> m_ContentMap = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Captured once when this object is constructed; resources, system services and the click
	 * intent all go through this activity.
	 */
	final Activity activity = UnityPlayer.currentActivity;
	protected ClipboardManager clipboard = null;
	
	public  void NotifyInfo(String id,String title,String content,String delayTime)
	{	
		// Re-posting an id restarts its countdown. For example, NotifyInfo("58411", t, c, "30")
		// followed by NotifyInfo("58411", t2, c2, "10") fires once, after 10 s, with t2 and c2.
		if(m_TimerMap.containsKey(id))
		{
			Timer timerInfo = m_TimerMap.get(id);
			timerInfo.cancel();
		}
		m_TitleMap.put(id, title);
		m_ContentMap.put(id, content);
		
        Timer newTimer = new Timer();
        // delayTime is whole seconds as text. A non-numeric value throws here, after the old timer
        // was cancelled and the new text stored, so nothing is scheduled.
        long time = Long.parseLong(delayTime);
		System.out.println("id为" + id + "的通知延时发送时间：" + time + "s");
        m_TimerMap.put(id, newTimer);
        NotifyTimerTask timerTask = new NotifyTimerTask(id,this);
 
        // Seconds become milliseconds, so "30" becomes 30000 ms. For zero or a negative delay, the
        // notification is shown on the calling thread and the new Timer stays in the map
        // unscheduled.
        if (time > 0)
        {
        	newTimer.schedule(timerTask, time * 1000);
        }
        else
        {
        	ShowNoitfication(id);
        }		
	}
	
	public void ShowNoitfication(String key )
	{
        // The drawable named app_icon is looked up by name and used for both the large and the
        // small icon.
        int iconId = activity.getResources().getIdentifier("app_icon" , "drawable", activity.getPackageName());
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(ns);
        Notification.Builder mBuilder = new Notification.Builder(activity); 

        // An id that is missing from either map, for example after ClearAllNotification, posts
        // nothing.
        if (m_TitleMap.containsKey(key) && m_ContentMap.containsKey(key))
        {
	       mBuilder.setContentTitle(m_TitleMap.get(key))//设置通知栏标题
                   .setContentText(m_ContentMap.get(key)) //设置通知栏显示内容
                   .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)) //设置通知栏点击意图
                   .setTicker(m_ContentMap.get(key)) //通知首次出现在通知栏，带上升动画效果的
                   .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                   .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                   .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                   .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                   .setDefaults(Notification.DEFAULT_SOUND)//使用当前用户默认的通知声音
                   .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), iconId ))//设置通知的大图标
                   .setSmallIcon(iconId);//设置通知小ICON
	        	 
	       // The key must parse as an int or this throws; posting again with the same id replaces
	       // the notification already shown.
	       mNotificationManager.notify(Integer.parseInt(key), mBuilder.build());   
        }
	}
	
	/**
	 * Builds a launcher-style intent for the activity's own class, so a tap brings the existing
	 * task forward. The fixed request code 1 makes every notification share one PendingIntent.
	 */
	protected PendingIntent getDefalutIntent(int flags)
	{ 
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    intent.setClass(activity, activity.getClass());
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    return PendingIntent.getActivity(activity, 1, intent, flags); //设置通知栏点击意图  
	}
	
	//取消下面所有定时器
	public void ClearAllNotification()
	{		
	    Iterator<Map.Entry<String, Timer>> iterator = m_TimerMap.entrySet().iterator();  
	    while (iterator.hasNext())   
	    {  
	        Map.Entry<String,Timer> entry = iterator.next();  
	        Timer timerInfo = entry.getValue();
	        timerInfo.cancel();
	    }   
	    
	    m_TimerMap.clear();
	    m_TitleMap.clear();
	    m_ContentMap.clear();
	}
	
	/**
	 * The text goes into a field that GetClip reads later. If this is called twice within the 10
	 * ms delay, both copies write the latest text.
	 */
	public void CopyTextToClipboard(String str)
	{
		mClipBoardText = str;
		int delay = 10; 
		Timer copyTimer = new Timer();
		TimerTask copyTimerTask = new TimerTask() 
		{ 
			public void run() 
			{ 
				// Prepares a Looper on the timer thread before GetClip touches ClipboardManager
				// there.
				Looper.prepare();
				GetClip();
				Looper.myLooper().quit();
				Looper.loop();   
				// Cancelling the one-shot timer lets its thread end.
				copyTimer.cancel();
			} 
		}; 
		copyTimer.schedule(copyTimerTask , delay); 
	}
	
	protected void GetClip()
	{
	  if(clipboard == null)
	  {
	      // Fetched lazily and cached; GetTextFromClipboard shares the same cached instance.
	      clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);  
	  }
      ClipData textCd = ClipData.newPlainText ("data",mClipBoardText);//把字符串，放进一个clipdata
      clipboard.setPrimaryClip(textCd); 
	}
	
	public String GetTextFromClipboard()
	{
		// Callers get the literal text "null", never a Java null, when there is no plain-text
		// clip.
		String str = "null";
		if(clipboard == null)
		{
			clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
		}
		// Only plain-text clips are read, and only the first item.
		if (clipboard != null && clipboard.hasPrimaryClip() && (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) 
		{    
	        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
	        str = item.getText().toString();
		}
	    return str;
	}
}
