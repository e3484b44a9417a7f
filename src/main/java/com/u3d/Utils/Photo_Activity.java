/*
 * Lets a Unity game pick an image, audio clip or video from the device's media store, then reports
 * the result to the "SDKManager" object as a file path, or as an empty string on cancel or
 * failure. AudioUI, VideoUI and PhotoUI each start a pick activity with its own request code, and
 * onActivityResult routes the reply by that code. An image pick with a positive width first goes
 * through the system crop activity, which writes to a file under DCIM. The cropped file is saved
 * as a PNG in the app's files directory; if cropping can't start or its output can't be read, the
 * picked image is scaled and saved instead. ImgOrigin, ImgCut, ImgW, ImgH and the temp file names
 * are kept between PhotoUI and the two results, so the crop result relies on the state set while
 * handling the pick.
 */
package com.u3d.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Photo_Activity extends SystemUI_Activity {
    /**
     * Picked image, kept so the crop result can fall back to scaling it when the crop file can't
     * be opened.
     */
    private Uri ImgOrigin;
    /**
     * File URI under DCIM/x4 that the crop activity is told to write into; it is read back when
     * CutUI_ID returns.
     */
    private Uri ImgCut;
    /**
     * Crop width set by PhotoUI; 0 or less skips cropping.
     */
    private int ImgW;
    /**
     * Crop height, and also the target width that ScalePng samples down toward.
     */
    private int ImgH;

    /**
     * Request codes let onActivityResult tell which picker, or the crop activity, replied, so they
     * must stay distinct.
     */
    private int PhotoUI_ID=1001;
    private int CutUI_ID=1002;
    /**
     * Name of the PNG written in the app's files directory; the crop file is named "Cut_" plus
     * this name.
     */
    private String AssetTempImg = "temp.png";

    private int AudioUI_ID=1003;
    private String AssetTempAudio = "temp.mp3";

    private int VideoUI_ID=1004;
    private String AssetTempVideo = "temp.mp4";

    /**
     * A null name keeps whatever name was set before. The picker's reply arrives later in
     * onActivityResult under AudioUI_ID and is handled by SetAudio.
     */
    public void AudioUI(String sFileName)
    {
        if(sFileName!=null)
        {
            AssetTempAudio = sFileName;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*");
        startActivityForResult(intent, AudioUI_ID);
    }
    /**
     * Resolves the picked content URI to a file path through the media store's DATA column,
     * falling back to the URI's own path when the query returns no cursor; a missing intent or URI
     * sends an empty string.
     */
    private void SetAudio(Intent data) {
        if (data == null) {
            UnityPlayer.UnitySendMessage("SDKManager", "SetAudio", "");
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            UnityPlayer.UnitySendMessage("SDKManager", "SetAudio", "");
            return;
        }

        String sUrl =uri.getPath();
        Cursor cursor = Photo_Activity.this.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, since the query is made on the single picked item's URI.
            cursor.moveToFirst();
            sUrl = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA));
            cursor.close();
        }

        UnityPlayer.UnitySendMessage("SDKManager", "SetAudio", sUrl);
    }

    public void VideoUI(String sFileName)
    {
        if(sFileName!=null)
        {
            AssetTempVideo = sFileName;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, VideoUI_ID);
    }
    /**
     * Same lookup as SetAudio, reported through the SetVideo message instead.
     */
    private void SetVideo(Intent data) {
        if (data == null) {
            UnityPlayer.UnitySendMessage("SDKManager", "SetVideo", "");
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            UnityPlayer.UnitySendMessage("SDKManager", "SetVideo", "");
            return;
        }

        String sUrl =uri.getPath();
        Cursor cursor = Photo_Activity.this.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            sUrl = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA));
            cursor.close();
        }

        UnityPlayer.UnitySendMessage("SDKManager", "SetVideo", sUrl);
    }

    /**
     * Stores the crop size before starting the picker because the result handler reads ImgW and
     * ImgH later. For example, w=256 and h=256 ask for a 256×256 crop, while w=0 saves the picked
     * image sampled down toward width h.
     */
    public void PhotoUI(String sFileName, int w, int h)
    {
        if(sFileName!=null)
        {
            AssetTempImg = sFileName;
        }

        ImgW = w;
        ImgH = h;

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PhotoUI_ID);
    }

    /**
     * Two-stage flow for photos: the PhotoUI_ID reply starts the crop activity, and the CutUI_ID
     * reply saves the cropped file. Audio and video replies go straight to SetAudio and SetVideo.
     * Each branch that ends early returns before the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

         if (requestCode == PhotoUI_ID) {
            // A cancel or an empty reply still reports an empty path, so Unity always gets an
            // answer.
            if (data == null || resultCode != Activity.RESULT_OK) {
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            Uri uri = data.getData();
            if (uri == null) {
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            boolean bCut = ImgW > 0;//不做剪切则写成0
            // Set only once the crop activity has been launched; if anything in the try throws
            // first, it stays false and the picked image is scaled instead.
            boolean bStart = false;
            if (bCut) {
                try {
                    String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                    String sDir = savePath + "x4";
                    Log.d("","Unity.Java.Photo_Activity.onActivityResult.sDir=" + sDir);
                    File f = new File(sDir);
                    if (!f.exists())
                    {
                        f.mkdirs();
                    }
                    // With the default name "temp.png" the crop file is DCIM/x4/Cut_temp.png.
                    String sUrl = "Cut_"+AssetTempImg;
                    File saveFile = new File(sDir, sUrl);
                    try {
                        // An old crop of the same name is deleted and an empty file created in its
                        // place, so the crop activity writes into a fresh file.
                        if (saveFile.exists())
                        {
                            saveFile.delete();
                        }

                        saveFile.createNewFile();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Giving the crop activity a file URI through EXTRA_OUTPUT makes it write
                    // there rather than return bitmap data, which matches return-data false below.
                    ImgCut = Uri.fromFile(saveFile);
                    Log.d("","Unity.Java.Photo_Activity.onActivityResult.ImgCut=" + ImgCut);

                    ImgOrigin = uri;

                    Intent intent = new Intent("com.android.camera.action.CROP");  //打开系统自带的裁剪图片的intent

                    // Lets the crop activity read the picked content URI and write its output.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "image/*");

                    intent.putExtra("crop", "true");   //开启裁剪，不许一定要设置，否则不能裁剪

                    //设置宽高比例
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);

                    //设置裁剪图片宽高
                    intent.putExtra("outputX", ImgW);
                    intent.putExtra("outputY", ImgH);

                    intent.putExtra("scale", true);

                    intent.putExtra("return-data", false);//是否将数据保留在Bitmap中返回（保存到本地相册最好不用这个）

                    intent.putExtra("noFaceDetection", true);//是否让识别人脸
                    intent.putExtra("circleCrop", false); //最重要的是设成false，否制剪裁出来的图像会是圆的

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ImgCut);
                    startActivityForResult(intent, CutUI_ID); //启动系统的图片剪切框。在这个界面上人为的设置截图的区域。

                    bStart = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.d("","Unity.Java.Photo_Activity.onActivityResult.系统不让裁切则原图压缩");
                }
            }
            //系统不让裁剪原图
            if (bStart == false) {
                ScalePng(uri);
            }
        }

        // Reads the crop output back from ImgCut and re-encodes it as a full-quality PNG in the
        // files directory under AssetTempImg, replacing any earlier file of that name.
        if (requestCode == CutUI_ID) {
            if (resultCode != Activity.RESULT_OK) {
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            Context ctx = this.getApplicationContext();
            String fileFolder = ctx.getFilesDir().getPath();
            String fileUrl = fileFolder + "/" + AssetTempImg;
            Bitmap bitmap = null;
            try {
                InputStream cut = getContentResolver().openInputStream(ImgCut);
                bitmap = BitmapFactory.decodeStream(cut);
                cut.close();
            } catch (Exception e) {
                // If the crop file can't be opened, the uncropped pick saved in ImgOrigin is
                // scaled instead. ScalePng sends its own SetPhoto message, so this path returns
                // straight away.
                try {
                    e.printStackTrace();
                    Log.d("","Unity.Java.Photo_Activity.onActivityResult.系统不让裁切则原图压缩");
                    ScalePng(ImgOrigin);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                    return;
                }
            }
            // The crop tool reported OK but wrote nothing readable.
            if (bitmap == null) {
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            try {
                File folder = new File(fileFolder);
                if (!folder.exists())
                {
                    folder.mkdirs();
                }
                // try-with-resources closes the stream even when compress throws, and the outer
                // catch then reports an empty path.
                try (FileOutputStream out = new FileOutputStream(fileUrl)) {
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", fileUrl);
        }

        else if (requestCode == AudioUI_ID) {
            SetAudio(data);
        }

        else if (requestCode == VideoUI_ID) {
            SetVideo(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

     /**
      * Decodes the image once to check it is readable, re-encodes it as JPEG in memory and reads
      * only its bounds. It then decodes again with a whole-number sample size, which keeps the
      * width at about ImgH or above, and writes the result as a PNG to the files directory. Worked
      * case: a 4000-pixel-wide image with ImgH 512 gives 4000/512 = 7.8, truncated to 7. The
      * decoder rounds 7 down to the power of two 4, giving a width of 1000. An image no wider than
      * ImgH keeps ratio 1 and its full size.
      */
     void ScalePng(Uri uri)
    {
        Context ctx = this.getApplicationContext();
        String fileFolder = ctx.getFilesDir().getPath();
        String fileUrl = fileFolder + "/" + AssetTempImg;
        int TargetSize = ImgH;
        try {
            InputStream picked = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(picked);
            picked.close();
            if (bitmap == null) { // not an image the decoder can read
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            try {
                File folder = new File(fileFolder);
                if (!folder.exists())
                {
                    folder.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(fileUrl)) {
                    if (bitmap != null) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        InputStream inputstream = new ByteArrayInputStream(outputStream.toByteArray());

                        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
                        // The bounds-only decode fills outWidth without allocating pixels; the
                        // flag is cleared again before the real decode.
                        factoryOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(inputstream, null, factoryOptions);
                        factoryOptions.inJustDecodeBounds = false;
                        float imagew = factoryOptions.outWidth * 1.0f;
                        int TargetWidth = TargetSize;
                        int ratio = imagew > TargetWidth ? (int) (imagew / TargetWidth) : 1;
                        factoryOptions.inSampleSize = ratio;
                        // A new stream over the same bytes is needed because the bounds pass
                        // consumed the first one.
                        inputstream = new ByteArrayInputStream(outputStream.toByteArray());
                        bitmap = BitmapFactory.decodeStream(inputstream, null, factoryOptions);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);//100表示不压缩
                        out.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
                return;
            }

            // A source that decodes to null or any exception reports "" instead.
            UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", fileUrl);
        } catch (Exception e) {
            e.printStackTrace();
            UnityPlayer.UnitySendMessage("SDKManager", "SetPhoto", "");
            return;
        }
    }
}
