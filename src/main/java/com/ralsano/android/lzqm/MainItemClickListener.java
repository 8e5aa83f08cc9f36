/*
 * Opens the practice screen for a tapped preview row, passing that row's text under "TEXT" and its
 * typeface code under "CODE", the extra keys TuYaNewActivity reads. position indexes fontList
 * directly, so the list must match what the adapter shows.
 */
package com.ralsano.android.lzqm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import model.FontModel;

/**
 * Main Item Click Listener
 */
class MainItemClickListener implements AdapterView.OnItemClickListener{

    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.fontList != null && activity.fontList.size() > 0){
            Bundle bundle = new Bundle();
            bundle.putString("TEXT", activity.fontList.get(position).getContent());
            bundle.putString("CODE", activity.fontList.get(position).getTypefaceCode());
            activity.openActivityWithBundle(TuYaNewActivity.class, bundle);
        }
    }
}
