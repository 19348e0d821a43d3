/*
 * Shows a login form prefilled with a user name, a password and the server address stored in
 * Config. A tap on the button saves the typed address, then checks the inputs and calls the SDK
 * login on a worker thread. That thread reports back only through empty messages with codes 2 to
 * 5, which MsgHandler handles on the UI thread by showing or dismissing the progress dialog,
 * showing a failure toast or opening the resource list. On success, the ServInfo the SDK filled is
 * put into TempData before the success message is sent.
 */
package com.demo.sdk6x.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valteno.insigma.R;
import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.demo.sdk6x.resource.ResourceListActivity;
import com.demo.sdk6x.utils.UIUtil;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

public class LoginActivity extends Activity {
	private EditText username;
	private EditText passwd;
	private Button loginBtn;
	private EditText serverAddrEt;
	
	private String servAddr = "";

	private MsgHandler handler;

	private ServInfo servInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initUI();
		// initData must run after initUI because it writes into the EditText fields that initUI
		// looks up.
		initData();
	}

	private void initUI() {
		username = (EditText) findViewById(R.id.username);
		passwd = (EditText) findViewById(R.id.passwd);
		loginBtn = (Button) findViewById(R.id.loginbtn);
		serverAddrEt = (EditText) findViewById(R.id.server_addr_et);

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void initData() {
		// The handler is created here on the main thread, so messages posted from the login thread
		// are handled on the UI thread.
		handler = new MsgHandler();
		servInfo = new ServInfo();
		username.setText("admin");
		passwd.setText("<password>");
		servAddr = Config.getIns().getServerAddr();
		serverAddrEt.setText(servAddr);
	}

	/**
	 * 点击登录方法
	 */
	protected void login() {
		servAddr = serverAddrEt.getText().toString().trim();
		if(servAddr.length() <= 0){
			UIUtil.showToast(this, R.string.serveraddr_empty_tip);
			return;
		} else {
			// The address is saved before the login attempt, whether it succeeds or not, so
			// initData prefills it on the next start.
			Config.getIns().setServerAddr(servAddr);
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 2: 显示进度, 3: 取消进度, 4: 登录成功, 5: 登录失败
				handler.sendEmptyMessage(2);
				String userName = username.getText().toString().trim();
				String password = passwd.getText().toString().trim();

				if (userName.length() <= 0) {
					handler.sendEmptyMessage(3);
					UIUtil.showToast(LoginActivity.this,
							R.string.username_empty_tip);
					return;
				}

				if (password.length() <= 0) {
					handler.sendEmptyMessage(3);
					UIUtil.showToast(LoginActivity.this,
							R.string.password_empty_tip);
					return;
				}

				// getMacAddr maps a missing MAC to an empty string, so a length of zero means
				// WifiManager gave no address and the login stops here.
				String macAddress = getMacAddr();
				if (macAddress.length() == 0) {
					handler.sendEmptyMessage(3);
					UIUtil.showToast(LoginActivity.this,
							R.string.macaddr_empty_tip);
					return;
				}

				// This blocking call runs off the UI thread; when it returns true the SDK has
				// filled servInfo in place.
				boolean ret = VMSNetSDK.getInstance().login(servAddr, userName,
						password, macAddress, servInfo);
				if (ret) {
					// The server info is stored before message 4 is sent, so ResourceListActivity
					// finds it when onLoginSuccess starts it.
					TempData.getInstance().setLoginData(servInfo);
					handler.sendEmptyMessage(4);
				} else {
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * 登录失败
	 */
	public void onLoginFailed() {
		cancelProgress();

		// The error text from UIUtil.getErrorDesc is inserted into the login_failed format string.
		UIUtil.showToast(this,
				getString(R.string.login_failed, UIUtil.getErrorDesc()));
	}

	/**
	 * 登录成功
	 */
	public void onLoginSuccess() {
		cancelProgress();

		UIUtil.showToast(this, R.string.login_suc_tip);

		Intent intent = new Intent(this, ResourceListActivity.class);
		startActivity(intent);
	}

	private void showLoginProgress() {
		UIUtil.showProgressDialog(this, R.string.login_process_tip);
	}

	private void cancelProgress() {
		UIUtil.cancelProgressDialog();
	}

	/**
	 * 自定义消息处理器
	 */
	private final class MsgHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// These codes must match the ones sent from login(); any other code is ignored.
			switch (msg.what) {
			case 2:
				showLoginProgress();
				break;
			case 3:
				cancelProgress();
				break;
			case 4:
				onLoginSuccess();
				break;
			case 5:
				onLoginFailed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取MAC地址
	 */
	protected String getMacAddr() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String mac = wm.getConnectionInfo().getMacAddress();
		// A null MAC becomes an empty string so the caller can test its length without a null
		// check.
		return mac == null ? "" : mac;
	}

}
