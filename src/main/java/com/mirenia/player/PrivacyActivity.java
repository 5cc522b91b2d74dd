package com.mirenia.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gate shown before the player activity. It displays the agreement from assets until the user
 * accepts it once.
 */
public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {

    private String privacyContent = null;
    final String privacyFileName = "privacyAgreement.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Skip the dialog when acceptance is already stored, or when the asset cannot be read. In
        // both cases the player starts directly, and this activity finishes.
        if(GetPrivacyAccept() || !LoadPrivacyContent()){
            EnterUnityActivity();
            return;
        }

        //Show Dialog
        ShowPrivacyDialog();
    }

    private void ShowPrivacyDialog(){
        //创建web
        WebView webContent = new WebView(this);
        // The asset text has its line breaks turned into <br>, so it renders as HTML here.
        webContent.loadData(privacyContent , "text/html" , "utf-8");

        //创建窗口
        AlertDialog.Builder privacyDialogBuilder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the only ways out are the two buttons handled in
        // onClick.
        privacyDialogBuilder.setCancelable(false);
        privacyDialogBuilder.setView(webContent);
        privacyDialogBuilder.setTitle("隐私协议");
        privacyDialogBuilder.setNegativeButton("拒绝",this);
        privacyDialogBuilder.setPositiveButton("同意",this);
        AlertDialog privacyDialog = privacyDialogBuilder.create();

        //显示窗口
        privacyDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rejecting closes this activity without storing anything, so the dialog returns on the
        // next launch. Accepting stores the flag before starting the player and finishing.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE :
                finish();
                break;
            case DialogInterface.BUTTON_POSITIVE :
                SetPrivacyAccept(true);
                EnterUnityActivity();
                break;
        }
    }

    /**
     * Reads the whole asset into privacyContent. Any IOException, including a missing file,
     * returns false.
     */
    private boolean LoadPrivacyContent(){
        try {
            InputStream privacyIn = getResources().getAssets().open(privacyFileName);
            byte[] privacyTextBuffer = new byte[privacyIn.available()];
            privacyIn.read(privacyTextBuffer);
            privacyIn.close();
            privacyContent = new String(privacyTextBuffer,"UTF-8");
            privacyContent = privacyContent.replace("\n","<br>");
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    private void EnterUnityActivity(){
        Intent intent = new Intent();
        intent.setClassName(this, "com.mirenia.player.PGPlayerActivity");
        startActivity(intent);
        finish();
    }

    /**
     * commit() writes synchronously, so the flag is stored before the next activity starts.
     */
    private void SetPrivacyAccept(boolean accept){
        SharedPreferences preferences = getSharedPreferences("PlayerPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PrivacyAcceptedKey", accept);
        editor.commit();
    }

    /**
     * Returns false when the key has never been written.
     */
    private boolean GetPrivacyAccept(){
        SharedPreferences preferences = getSharedPreferences("PlayerPrefs", Activity.MODE_PRIVATE);
        return preferences.getBoolean("PrivacyAcceptedKey",false);
    }
}
