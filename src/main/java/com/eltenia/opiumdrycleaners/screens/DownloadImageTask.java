package com.eltenia.opiumdrycleaners.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.io.InputStream;

class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;
    final AcItemDetail detail;

    public DownloadImageTask(AcItemDetail acItemDetail, ImageView bmImage) {
        this.bmImage = bmImage;
        this.detail = acItemDetail;
    }

    protected Bitmap doInBackground(String... urls) {
        String urldisplay = urls[0];
        Bitmap mIcon11 = null;
        try (InputStream in = new java.net.URL(urldisplay).openStream()) {
            mIcon11 = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.error("Error"+e.getMessage());
            e.printStackTrace();
        }

        return mIcon11;
    }

    protected void onPostExecute(Bitmap result) {
        bmImage.setImageBitmap(result);
        bmImage.setVisibility(View.VISIBLE);
    }
}
