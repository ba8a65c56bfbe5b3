/*
 * Shows whether an account is logged in and lets the user act on it. onCreate sets the layout,
 * wires the bottom view to onClick and creates the AccountHelper. onResume refreshes the status
 * text each time the screen returns. onClick shows the uuid and closes the screen when logged in,
 * or starts adding an account otherwise.
 */
package com.vivo.account.access;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnenix.kalaok.R;

public class MainActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "MainActivity";
    private AccountHelper accountHelper;
    private Context context;
    private RelativeLayout loginLayout;
    private TextView uuidText;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same id as the view given this listener in onCreate, so taps on that view arrive
            // here.
            case R.style.bottom_btn:
                if (accountHelper.isLoggedIn()) {
                    String uuid = accountHelper.getUuid();
                    Toast.makeText(this.context, "uuid: " + uuid, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // When the screen comes back after this flow, onResume updates the status
                    // text.
                    accountHelper.startAddAccount();
                }
                break;
            default:
                Log.e(TAG, "unsupport type");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_ralnenix_accout);

        this.context = this;
        //获取容器，并给容器添加监听事件
        this.loginLayout = (RelativeLayout)findViewById(R.style.bottom_btn);
        //获取用于显示登录状态的TextView
        this.uuidText = (TextView)findViewById(R.style.dialogButton);
        
        loginLayout.setOnClickListener(this);
        // onResume and onClick both call this helper, and onResume always runs after onCreate.
        accountHelper = new AccountHelper(this.context);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        Log.d(TAG, "onResume");
        if(this.accountHelper.isLoggedIn()) {
          //如果已经登录，显示用户名
          String name = this.accountHelper.getAccountName();
          String loginSuccess = getResources().getString(R.string.wo_ydl_djsy);
          // For the name "Ann", the text is "Ann" followed directly by the resource string, with
          // no space added.
          String showMessage = name + loginSuccess;
          this.uuidText.setText(showMessage);
        }
        else {
          //如果没有登录，显示登录提示语
          String notLogin = getResources().getString(R.string.more_nhmydlo);
          this.uuidText.setText(notLogin);
        }
    }
}
