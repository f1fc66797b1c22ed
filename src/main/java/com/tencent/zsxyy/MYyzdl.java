/*
 * Card-key login screen. The login and unbind buttons each build a form-encoded request string in
 * an activity field, set a flag and start a thread that runs a NetworkTask. The task first POSTs
 * to a check endpoint, then sends the login and/or unbind request according to the flags. Each
 * response is stored in a shared field and announced to ResultHandler by a message code (1 login,
 * 2 check, 3 unbind). On the main thread, ResultHandler shows a toast for known codes, and on a
 * successful login it opens MainActivity and closes this screen.
 */
package com.tencent.zsxyy;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class MYyzdl extends Activity {

	static String currentVersion =  "1.0";
	String checkResponse;
	String loginResponse;
	String unbindResponse;
	String content ="";
	String deviceId;
	String random;
	String APPKEY;
	String path = Environment.getExternalStorageDirectory()+"/Android/";
	String loginRequest="";
	String unbindRequest;
	String resultValue = null;
	String version;
	/**
	 * loggingIn and unbinding decide which requests NetworkTask sends. The button listeners set
	 * them and nothing in this class clears them, so once both buttons have been used, every later
	 * task sends both requests.
	 */
	private boolean loggingIn=false;
	private boolean unbinding=false;
	private Button login;
	private Button unbindButton;
	EditText carmi;
	private CheckBox rememberPasswordBox;
	private String sessionToken;
	private String cardKey;
	private EditText sign;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.DlActivity);

		// Runs before the views are looked up. On older API levels it does nothing, because
		// storage access is granted at install time there.
		储存权限();
		//申请内存卡读写权限

		sign = (EditText) findViewById(R.id.sign);
		login = (Button) findViewById(R.id.login);
		unbindButton = (Button) findViewById(R.id.解绑);
		//获取控件



		login.setOnClickListener(new LoginClickListener());
		unbindButton.setOnClickListener(new UnbindClickListener());

	}
	public void 储存权限() {
		// Runtime checks exist only from API 23. If either the write or the read storage
		// permission is missing, both location permissions are requested together with storage,
		// under request code 102.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean storagePermissionGranted = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			storagePermissionGranted = storagePermissionGranted && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			if (!storagePermissionGranted)
				requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
		}
	}

	class LoginClickListener implements View.OnClickListener {
		private final MYyzdl activity;

		LoginClickListener() {
			super();
			this.activity = MYyzdl.this;
		}

		@Override
		public void onClick(View p1) {
			// An empty field stops here with a long toast, before any flag is set or thread is
			// started.
			if(activity.sign.getText().toString().isEmpty()){
				Toast.makeText(activity, "卡密不能为空", 1).show();
				return;
			}
			loggingIn=true;
			String skey = activity.sign.getText().toString();
			activity.version = "1.0";
			// The ANDROID_ID setting stands in as the machine code sent in the Mac field.
			activity.deviceId = Settings.System.getString(activity.getContentResolver(), "android_id");
			// For key ABC and device id 9f2 this builds SingleCode=ABC&Ver=1.0&Mac=9f2. The values
			// are appended without URL encoding.
			activity.loginRequest = new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append("SingleCode=").append(skey).toString()).append("&Ver=").toString()).append(activity.version).toString()).append("&Mac=").append(activity.deviceId).toString();
			MYyzdl.NetworkTask networkTask = new NetworkTask();
			// LoginThread is only a Thread wrapping the NetworkTask, so the network calls run off
			// the main thread.
			Thread loginThread = new LoginThread(networkTask);
			loginThread.start();
		}

		class LoginThread extends Thread {
			private final LoginClickListener clickListener;

			public LoginThread(Runnable target) {
				super(target);
				this.clickListener = LoginClickListener.this;
			}
		}
	}

	class UnbindClickListener implements View.OnClickListener {
		private final MYyzdl activity;

		UnbindClickListener() {
			super();
			this.activity = MYyzdl.this;
		}

		@Override
		public void onClick(View p1) {
			if(activity.sign.getText().toString().isEmpty()){
				Toast.makeText(activity, "卡密不能为空", 1).show();
				return;
			}
			unbinding=true;
			String skey = activity.sign.getText().toString();
			// For key ABC this builds UserName=ABC&UserPwd=&Mac=&Type=, leaving the password,
			// machine code and type empty.
			activity.unbindRequest = new StringBuffer().append(new StringBuffer().append("UserName=").append(skey).toString()).append("&UserPwd=&Mac=&Type=").toString();
			MYyzdl.NetworkTask networkTask = new NetworkTask();
			Thread unbindThread = new UnbindThread(networkTask);
			unbindThread.start();
		}

		class UnbindThread extends Thread {
			private final UnbindClickListener clickListener;

			public UnbindThread(Runnable task) {
				super(task);
				this.clickListener = UnbindClickListener.this;
			}
		}
	}



	class NetworkTask implements Runnable {
		private final MYyzdl activity;

		NetworkTask() {
			super();
			this.activity = MYyzdl.this;
		}

		@Override
		public void run() {
			// The zsxyy.server system property can override the base URL. Otherwise the default
			// host is used.
			String server = System.getProperty("zsxyy.server", "http://w.eydata.net");
			try {
				// Always runs first, whatever the flags, as a bodyless POST with a 9-second read
				// timeout. If it throws an IOException, no message 2 is sent, and the later
				// requests still run.
				HttpURLConnection connection = (HttpURLConnection) new URL(server + "/API_ID_PLACEHOLDER_1").openConnection();
				connection.setReadTimeout(9000);
				try {
					connection.setRequestMethod("POST");
				} catch (ProtocolException e) {
				}
				InputStream inputStream = connection.getInputStream();
				InputStreamReader reader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(reader);
				StringBuffer stringBuffer = new StringBuffer();
				try {
					String readLine;
					while ((readLine = bufferedReader.readLine()) != null) {
						stringBuffer.append(readLine);
					}
				} catch (IOException e) {
				}
				// Lines are joined without separators, so a multi-line reply becomes one string.
				activity.checkResponse = stringBuffer.toString();
				Message message = new Message();
				message.what = 2;
				activity.handler.sendMessage(message);
			} catch (IOException e2) {
			}

			// Writes the login form string as the raw POST body. getBytes() uses the platform
			// default charset.
			if (activity.loggingIn) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(server + "/API_ID_PLACEHOLDER_2").openConnection();
					connection.setReadTimeout(9000);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.getOutputStream().write(activity.loginRequest.getBytes());
					InputStream inputStream = connection.getInputStream();
					InputStreamReader reader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(reader);
					StringBuffer stringBuffer = new StringBuffer();
					try {
						String readLine;
						while ((readLine = bufferedReader.readLine()) != null) {
							stringBuffer.append(readLine);
						}
						// The response field is set before the message is sent, so case 1 in
						// ResultHandler can read it. If any IOException occurs, no message is sent
						// and the field keeps its previous value.
						activity.loginResponse = stringBuffer.toString();
						Message message = new Message();
						message.what = 1;
						activity.handler.sendMessage(message);
					} catch (IOException e) {
					}
				} catch (IOException e2) {
				}
			}
			// Same request pattern as the login call, but with unbindRequest as the body. The
			// result goes to unbindResponse under message code 3.
			if (activity.unbinding) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(server + "/API_ID_PLACEHOLDER_3").openConnection();
					connection.setReadTimeout(9000);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.getOutputStream().write(activity.unbindRequest.getBytes());
					InputStream inputStream = connection.getInputStream();
					InputStreamReader reader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(reader);
					StringBuffer stringBuffer = new StringBuffer();
					try {
						String readLine;
						while ((readLine = bufferedReader.readLine()) != null) {
							stringBuffer.append(readLine);
						}
						activity.unbindResponse = stringBuffer.toString();
						Message message = new Message();
						message.what = 3;
						activity.handler.sendMessage(message);
					} catch (IOException e) {
					}
				} catch (IOException e2) {
				}
			}
		}
	}

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, normally the main thread. Its toasts and activity changes therefore run on the UI
	 * thread.
	 */
	class ResultHandler extends Handler {
		private final MYyzdl activity;

		ResultHandler() {
			super();
			this.activity = MYyzdl.this;
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 1:
					// Each listed error code gets its own short toast. A response that matches no
					// code and is not 32 characters long shows nothing.
					if (activity.loginResponse.equals("-401")) {
						Toast.makeText(activity, "单码卡密错误", 0).show();
					} else if (activity.loginResponse.equals("-402")) {
						Toast.makeText(activity, "单码机器码错误", 0).show();
					} else if (activity.loginResponse.equals("-421")) {
						Toast.makeText(activity, "单码卡密超过最大登录数", 0).show();
					} else if (activity.loginResponse.equals("-406")) {
						Toast.makeText(activity, "单码卡密不存在", 0).show();
					} else if (activity.loginResponse.equals("-408")) {
						Toast.makeText(activity, "单码卡密已被使用", 0).show();
					} else if (activity.loginResponse.equals("-410")) {
						Toast.makeText(activity, "单码卡密已过期", 0).show();
					} else if (activity.loginResponse.length() == 32) {
						Toast.makeText(activity, "登录成功", 1).show();
						activity.login.setText("登录");
						try {
							// The class is loaded by name. If it is missing, the checked exception
							// is rethrown as NoClassDefFoundError, which ends the handler call.
							activity.startActivity(new Intent(activity, Class.forName("com.tencent.zsxyy.MainActivity")));
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						// Closes the login screen so that back navigation from MainActivity does
						// not return here.
						activity.finish();
					}
					break;
				// The check response from the first request is stored but never acted on.
				case 2:
					break;
				case 3:
					// Independent ifs rather than else-if. Since the codes differ, at most one
					// toast shows, and an unknown code shows none.
					if (activity.unbindResponse.equals("-21")) {
						Toast.makeText(activity, "解绑成功", 1).show();
					}
					if (activity.unbindResponse.equals("-118")) {
						Toast.makeText(activity, "重绑次数超过限制.", 1).show();
					}
					if (activity.unbindResponse.equals("-117")) {
						Toast.makeText(activity, "卡密未绑定机械码.", 1).show();
					}
					break;
				default:
					break;
			}
		}
	}
	// 定义一个Handler，发送更新信息用的
	Handler handler = (new ResultHandler());

}
