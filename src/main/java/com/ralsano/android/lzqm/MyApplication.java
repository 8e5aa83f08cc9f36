/*
 * Application subclass that keeps a static reference to itself and lazily caches the default
 * SharedPreferences. onCreate stores the running instance and loads the preferences early;
 * getInstance returns that stored instance, and creates a new object only when called before
 * onCreate or after onTerminate.
 */
package com.ralsano.android.lzqm;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyApplication extends Application {

    private static MyApplication instance=null;

    /**
     * Get application instance
     */
    public static MyApplication getInstance(){
        if(instance==null){
            instance=new MyApplication();
        }
        return instance;
    }

    private  SharedPreferences preferences=null;
    public  SharedPreferences getPreferences(){
        if(preferences==null){
            preferences=PreferenceManager.getDefaultSharedPreferences(getInstance());
        }
        return preferences;
    }

    public void onCreate() {
        super.onCreate();
        instance=this;
        getPreferences();
    }

    public void onTerminate() {
        super.onTerminate();
        instance=null;
    }

}
