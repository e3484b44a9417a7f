package com.melmetor.elvatix.interfaces;

import android.content.Intent;

/**
 * The game activity's lifecycle as JJYXSDK forwards it to the channel plugin. Every method does
 * nothing, so a plugin overrides only the events it needs.
 */
public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
