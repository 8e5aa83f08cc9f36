/*
 * Loads an image chosen by content Uri off the UI thread and gives it to the drawing view. The
 * background step asks the media provider for the file path, decodes that file and scales it to
 * the size in the activity's static display fields. The result is handed to drawView on the UI
 * thread.
 */
package com.ralsano.android.lzqm.tuya;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;

class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    final TuYaActivity activity;

    final Uri uri;

    LoadBitmapTask(TuYaActivity activity, Uri uri) {
        super();
        this.activity = activity;
        this.uri = uri;
    }

    protected Bitmap loadBitmap(Void... params) {
        // 获得Uri，是一个内容提供者的路径
        Uri imageFileUri = this.uri;
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery lets the activity manage the cursor's lifecycle. With no selection it
        // returns the rows the Uri names, and only the first row's path is read.
        Cursor imageFileCursor = this.activity.managedQuery(
                imageFileUri, // Uri
                proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (default order)
        // 获得系统返回的cursor，从第一行开始
        int columnIndex = imageFileCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        imageFileCursor.moveToFirst();
        // 这就是真实的绝对路径
        String path = imageFileCursor.getString(columnIndex);
        // 获得了路径我们就可以进行流操作了
        File file = new File(path);
        if (file.exists()) {
            Bitmap src = BitmapUtils.decodeFile(path);
            // Scales to the drawing view's size as recorded by the layout listener in the
            // activity's static fields.
            return MySurfaceView.scaleBitmap(src, TuYaActivity.displayWidth, TuYaActivity.displayHeight);
        }

        return null;
    }

    protected void showBitmap(Bitmap result) {
        // A null result, returned when the file does not exist, leaves the current bitmap in
        // place.
        if (result != null) {
            this.activity.drawView.setBitmap(result);
        }

    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return this.loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        this.showBitmap(result);
    }

}
