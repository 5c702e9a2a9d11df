/*
 * Schedules, stores and shows local notifications through AlarmManager. addNotification serializes
 * a NotifiVO into the notifiVO SharedPreferences under its id, then sets an RTC alarm whose
 * broadcast carries PushAction and that id back to this receiver. When the broadcast arrives,
 * onReceive loads the stored entry and suppresses it if the app's process is in the foreground.
 * Otherwise it shows the entry if its end time has not passed. Whenever an entry is found, the
 * alarm and the stored entry are removed afterwards. getAlarmPendingIntent builds the same intent
 * for scheduling and cancelling, so the two stay matched.
 */
package com.peltetro.wol;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.soulgame.yxwd.R;

import java.lang.reflect.Field;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver{

	/**
	 * Action placed on every alarm intent by getAlarmPendingIntent; onReceive ignores broadcasts
	 * that carry any other action.
	 */
	public static String PushAction = "com.magicport.mgren.android.PushAction";
	/**
	 * Compared with running process names in isTopActivity; the sound URI in notification spells
	 * the package out separately.
	 */
	public static String packageName = "com.magicport.mgren.android";
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.d("**onReceive ",intent.getAction().equals(PushAction)+"");

		if(intent.getAction().equals(PushAction)){
			try {
				// The id extra is the one put there by getAlarmPendingIntent; any failure while
				// loading or showing is only printed.
				notification(context,intent.getStringExtra("id"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	private boolean isTopActivity(Context context) { 
		// True only when a process with foreground importance has the name in packageName; a null
		// process list or any exception gives false, which lets the notification show.
		boolean isTopActivity = false; 
		try { 
			ActivityManager activityManager = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses(); 
			if(appProcesses == null)  
				return isTopActivity; 
			 for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses ) { 
				 if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { 
					 if(appProcess.processName.equals(packageName)){
						 isTopActivity = true; 
						 break;
					 }
				 }
			 }
		 } catch (Exception e) {
		 	
		 }
	
		 return isTopActivity;
	} 
	public String getFileNameWithoutSuffix(String s){
		if(s!=null){
			Log.d("***filename split",s);
			// Returns the text before the first dot: "bell.mp3" gives "bell", a name without a dot
			// comes back whole, and null gives an empty string.
			String[] arr=s.split("\\.");
			if(arr[0]!=null){
				return arr[0];
			}
		}
		return "";	
	}
	public void notification(Context context,String nid){
		
		//当在线的时候不发通知
		//发通知的时候判断是不是过期
		//是过期就删除通知
		//否则发送 然后删除通知
		if(nid!=null){	
			 // A null result means nothing is stored for this id, for instance after an earlier
			 // removeNotification, and then nothing happens.
			 NotifiVO vo=getStoreNotificationVoById(context,nid);
			 if(vo!=null){	 
				 if(isTopActivity(context)){
					 Log.d("**notification**","online don't show notification");
					 // In the foreground the entry is cancelled and deleted rather than deferred,
					 // so it will not appear later.
					 removeNotification(context,vo);
				 }
				 else{
					 long ct=System.currentTimeMillis();

					 Log.d("notification"," id:"+vo.getId()+" ****系统时间"+String.valueOf(ct));
					 Log.d("notification"," id:"+vo.getId()+" ****推送结束时间"+String.valueOf(vo.getEndTime()));
					 Log.d("notification"," id:"+vo.getId()+" ****偏移结束时间"+String.valueOf((vo.getEndTime()+vo.getgameServer2LocalTimePoor())));
					 // Only the raw end time is compared with the clock. Once the end time has
					 // passed, the entry is dropped without showing; an end time of -1 never passes.
					 if((ct<=vo.getEndTime()||vo.getEndTime()==-1)&&!(vo.getIsSendedNotification())){
						 Log.d("notification","show notification");

						 NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						 NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						 int smallIconId =R.drawable.push;
						 Uri soundUri =Uri.parse("");
						 if(vo.getSound()!=null){
							 try{
								 // The sound name without its extension is looked up as an R.raw
								 // field by reflection; if no such resource exists, the exception
								 // is printed and soundUri stays empty, so only the default
								 // vibration is set.
								 Field f = R.raw.class.getField(getFileNameWithoutSuffix(vo.getSound()));
								 int soundId = f.getInt(R.raw.class);
								 soundUri =Uri.parse("android.resource://com.magicport.mgren.android/"+soundId);
								 Log.d("soundUri:",soundUri+" soundName:"+getFileNameWithoutSuffix(vo.getSound()));
							 }catch(Exception e){
								 
								 e.printStackTrace();
							 }
						 }
						 String info = vo.getMsg();
						 Intent intent = new Intent(context, Wolo.class);
						 // Tapping the notification opens Wolo through a PendingIntent with
						 // request code 0 and no flags.
						 builder.setSmallIcon(smallIconId).setContentTitle(vo.getTitle()).setContentText(info).setTicker(info)
						       .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
						 builder.setDefaults(Notification.DEFAULT_VIBRATE);
						 if(!soundUri.equals(Uri.parse(""))){
							 builder.setSound(soundUri);
						 }
						 Notification notification = builder.build();
						 	
			            // Every notification uses id 1, so a new one replaces the one already
			            // shown instead of stacking.
			            nm.notify(1, notification);
					 }
					 Log.d("notification","remove notification timeout");
					 // Runs whether or not the notification was shown; it cancels the alarm and
					 // deletes the entry, so even a repeating alarm yields at most one
					 // notification.
					 removeNotification(context,vo);
				 }
				 
			 }
		}
	}
	
	public static void addNotification(Context context,NotifiVO nvo){	
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent sender=getAlarmPendingIntent(context,nvo);	
		// An end time of -1 sets a single alarm at getNotificationTime(). Otherwise the alarm
		// repeats from getNotificationTime() every getIntervalTime() ms. RTC alarms do not wake the
		// device.
		if(nvo.getEndTime()!=-1){
			alarm.setRepeating(AlarmManager.RTC, nvo.getNotificationTime(),nvo.getIntervalTime(), sender); 
		}else{
			alarm.set(AlarmManager.RTC,nvo.getNotificationTime(),sender);
		}
		// Stored after scheduling so the receiver can find the entry by id when the alarm fires;
		// storing an entry with the same id overwrites the previous one.
		storeNotificationVo(context,nvo);
	}
	public static void removeNotification(Context context,NotifiVO nvo){
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(getAlarmPendingIntent(context,nvo));
		// Deletes by id from the same notifiVO preferences that storeNotificationVo writes; commit
		// writes the change synchronously.
		SharedPreferences sp=context.getSharedPreferences("notifiVO",Context.MODE_APPEND);
		SharedPreferences.Editor spe=sp.edit();
		spe.remove(nvo.getId());
		spe.commit();
	}

	private static  void storeNotificationVo(Context context,NotifiVO nvo){			
		SharedPreferences sp=context.getSharedPreferences("notifiVO",Context.MODE_APPEND);
		SharedPreferences.Editor spe=sp.edit();
		spe.putString(nvo.getId(), SerializeObjUtils.getSerializeString(nvo));
		spe.commit();		
	}
	private static NotifiVO getStoreNotificationVoById(Context context,String id){
		SharedPreferences sp=context.getSharedPreferences("notifiVO",Context.MODE_APPEND);
		// When the id is absent the default string comes back, no deserialization is done, and
		// null is returned.
		String vos=sp.getString(id,"defaultValue");
		NotifiVO vo=null;
		if(vos!="defaultValue"){
			vo=(NotifiVO) SerializeObjUtils.unSerializeString(vos);
		}
		return vo;
	}
	
	private static PendingIntent getAlarmPendingIntent(Context context,NotifiVO nvo){
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.setAction(PushAction);
		// The per-id data URI makes intents for different ids distinct even though all use request
		// code 100, so each id keeps its own alarm and a cancel affects only that one;
		// FLAG_CANCEL_CURRENT discards any existing PendingIntent for the same id first.
		intent.setData(Uri.parse("content://calendar/calendar_alerts/" + nvo.getId()));
		intent.putExtra("id", nvo.getId());
		PendingIntent sender =PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		return sender;
	}
	
}
