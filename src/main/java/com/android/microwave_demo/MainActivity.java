/*
 * Screen that switches a microwave receiver on and off through MicroWaveDevice and lists the card
 * numbers it delivers by broadcast. The open button opens and starts the device on one press and
 * stops and closes it on the next, with openState and isOpen tracking the result. A registered
 * receiver takes each ACTION_BAR_MICROWAVE intent, cuts a hex card number out of its data, plays a
 * sound, vibrates and adds the decimal value to records. notifyAdapter then refreshes the
 * ListView, whose adapter reads records by position through getRecordItem.
 */
package com.android.microwave_demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.MicroWaveDevice;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
	String TAG = "MW";
	private Button buttonOpen;
	private Button buttonClear;
	private ListView lv_info;
	int openState = 0;
	private boolean isOpen = false;

	private Vibrator mvibrator;
	private MediaPlayer mmediaplayer;

	private MyAdapter adapter;
	/**
	 * Keeps card numbers in arrival order and drops repeats, so a card read twice is listed once.
	 */
	private Set<String> records = new LinkedHashSet<String>();

	MicroWaveDevice mw;
	private int port = 13;
	private int baud = 9600;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mw=new MicroWaveDevice(this);
		// The baud rate is passed on before any open call.
		mw.Baudrate(baud);


		IntentFilter mScanFilter = new IntentFilter();
		mScanFilter.addAction("ACTION_BAR_MICROWAVE");
		registerReceiver(mScanDataReceiver, mScanFilter);

		mvibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		//setup sound resource
		mmediaplayer = MediaPlayer.create(this, R.raw.msg);
		mmediaplayer .setLooping(false);
		initView();
	}

	private void initView() {
		buttonOpen = findViewById(R.id.buttonOpen);
		buttonClear = findViewById(R.id.buttonClear);
		lv_info = findViewById(R.id.lv_info);

		buttonOpen.setOnClickListener(this);
		buttonClear.setOnClickListener(this);

	}

	private void open() {
		// openState holds the open result; start, stop and close run only while it equals 1.
		openState=mw.MicroWaveOpen();
		isOpen = openState==1;
	}

	private void close() {
		if (openState==1){
			openState=mw.MicroWaveClose();
			buttonOpen.setText(R.string.receiveOk);
			isOpen = false;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.buttonClear:
				records.clear();
				notifyAdapter();
				break;

			case R.id.buttonOpen:
				// If the open result is not 1, isOpen stays false and the next press tries to open
				// again.
				if(!isOpen){
					open();
					if (openState==1){
						mw.MicroWaveStart();
						buttonOpen.setText(R.string.receiveOn);	
					}
				} else {
					if (openState==1){
						mw.MicroWaveStop();
						buttonOpen.setText(R.string.receiveOk);
					}
					close();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mScanDataReceiver);
		mmediaplayer.release();
		Log.i(TAG, "onPause");
		try {
			if (mw != null) {
				mw.MicroWaveStop();
				mw.MicroWaveClose();
				mw = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver mScanDataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_BAR_MICROWAVE")) {
				String str = intent.getStringExtra("EXTRA_MICROWAVE_DATA");
				// the card number is read from characters 14..22, so the data must reach that far
				if (str != null && str.length()>=22) {
					// Eight hex characters, for example "0000ABCD", parse to 43981; values above
					// 7FFFFFFF overflow int, throw, and are logged and dropped below.
					String cardNo = str.substring(14, 22);
					Integer mcardNo;
					try {
						mcardNo = Integer.parseInt(cardNo,16);
					} catch (NumberFormatException e) {
						Log.w(TAG, "invalid card number: " + cardNo);
						return;
					}
					//play bell and vibrate
					mmediaplayer.start();
					mvibrator.vibrate(150);
					Log.e("jsonjson", " str:"+str+" cardNo:"+cardNo);

					records.add(mcardNo.toString());
					notifyAdapter();
				}
			}
		}
	};

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return getRecordItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder viewHolder = null;
			String no = getRecordItem(position);
			// A recycled row is reused only when it is a LinearLayout; its tag then holds the
			// ViewHolder stored when it was inflated.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				view = View.inflate(MainActivity.this ,
						R.layout.list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_no = view.findViewById(R.id.tv_no);
				viewHolder.tv_tag = view
						.findViewById(R.id.tv_voltage);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// Row numbers are 1-based, so position 0 shows 1.
			viewHolder.tv_no
					.setText((position + 1) + "");
			viewHolder.tv_tag.setText(no);

			return view;
		}

	}

	private void notifyAdapter() {

		// The adapter is created on the first refresh, so the list stays empty until a card
		// arrives or Clear is pressed.
		if (adapter == null) {
			adapter = new MyAdapter();
			lv_info.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// Scrolls back to the first row after every refresh.
		lv_info.setSelection(0);

	}

	public String getRecordItem(int index) {
		// A Set has no index, so the records are copied into a list in insertion order for each
		// lookup.
		LinkedList<String> llRecords = new LinkedList<String>(records);
		return llRecords.get(index);
	}

	static class ViewHolder {
		TextView tv_no;
		TextView tv_tag;
	}

}
