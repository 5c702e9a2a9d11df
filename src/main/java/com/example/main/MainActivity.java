/*
 * Test screen that drives two analytics SDK facades, ReYunGame and ReYunTrack, from buttons.
 * onCreate turns on the SDK debug flag, inflates the layout and makes the activity the click
 * listener for every button, and onResume starts a heartbeat each time the screen comes back.
 * onClick picks one SDK call by the clicked view's id, building random account ids, levels, order
 * ids and prices on each click. Neither SDK is initialized until its own init button is pressed.
 */
package com.example.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYunGame;
import com.reyun.sdk.ReYunTrack;
import com.soulgame.yxwd.R;

public class MainActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 开启 debugMode 模式
        ReYunConst.DebugMode = true;
        
        setContentView(R.layout.activity_main);
        
        // Every button shares this activity as its listener, and onClick tells them apart by id;
        // quest and economy have no ReYunTrack counterpart.
        findViewById(R.id.init).setOnClickListener(this);
        findViewById(R.id.init_track).setOnClickListener(this);
        findViewById(R.id.event).setOnClickListener(this);
        findViewById(R.id.event_track).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.register_track).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.login_track).setOnClickListener(this);
        findViewById(R.id.payment).setOnClickListener(this);
        findViewById(R.id.payment_track).setOnClickListener(this);
        findViewById(R.id.quest).setOnClickListener(this);
        findViewById(R.id.economy).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.exit_track).setOnClickListener(this);
    }
    
    @Override
    public void onResume(){
        super.onResume();
        //开启心跳
    	ReYunGame.startHeartBeat(this.getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.init:
        	ReYunGame.initWithKeyAndChannelId(getApplicationContext(), "YOUR_APP_KEY", "320110");
            break;
        case R.id.register:
            // Math.random() is in [0,1), so this yields 1000000 to 1999999; for example, 0.25
            // gives 1250000.
            int r_accountid = (int)(Math.random()*1E06+1E06);
            ReYunGame.setRegisterWithAccountID(String.valueOf(r_accountid), "testType", ReYunGame.Gender.F, "18",  "test01", "testName");
            break;
        case R.id.login:
            int accountid = (int)(Math.random()*1E06+1E06);
            // Truncation gives a level from 0 to 59.
            int level = (int)(60*Math.random());
            ReYunGame.setLoginWithAccountID(String.valueOf(accountid),level,"servid","name",ReYunGame.Gender.F,"18");
            break;
        case R.id.payment:
            int orderId = (int)(Math.random()*1E06+1E06);
            // Only the random value is cast to float before scaling, giving a price in [0, 648);
            // the int arguments below truncate it, so 12.7 becomes 12.
            float price = (float)Math.random()*648F;
            ReYunGame.setPaymentStart(String.valueOf(orderId), "test", "test", price, price, "iapName",(int)price);
            // Reuses the order id from the start call, so both records carry the same id.
            ReYunGame.setPayment(String.valueOf(orderId), "test", "test", price, price, "iapName",(int)price,(int)price);
            break;
        case R.id.quest:
            ReYunGame.setQuest("3001", ReYunGame.QuestStatus.a, "daily" );
            break;
        case R.id.economy:
            ReYunGame.setEconomy("testItem", 10, 200F);
            break;
        case R.id.event:
            ReYunGame.setEvent("testEvent", null);
            break;
        case R.id.exit:
        	ReYunGame.exitSdk();
            break;
        case R.id.init_track:
        	ReYunTrack.initWithKeyAndChannelId(getApplicationContext(), "YOUR_APP_KEY", "320110");
            break;
        case R.id.register_track:
            int r_accountid1 = (int)(Math.random()*1E06+1E06);
            ReYunTrack.setRegisterWithAccountID(String.valueOf(r_accountid1));
            break;
        case R.id.login_track:
            int accountid1 = (int)(Math.random()*1E06+1E06);
            ReYunTrack.setLoginSuccessBusiness(String.valueOf(accountid1));
            break;
        case R.id.payment_track:
            int orderId1 = (int)(Math.random()*1E06+1E06);
            float price1 = (float)Math.random()*648F;
            ReYunTrack.setPaymentStart(String.valueOf(orderId1), "test", "test", price1);
            ReYunTrack.setPayment(String.valueOf(orderId1), "test", "test", price1);
            break;
        case R.id.event_track:
        	ReYunTrack.setEvent("test");
            break;
        case R.id.exit_track:
        	ReYunTrack.exitSdk();
            break;
        }
    }

}
