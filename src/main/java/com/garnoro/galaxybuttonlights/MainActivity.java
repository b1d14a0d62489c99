package com.garnoro.galaxybuttonlights;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Stored values: -1 always on, 0 always off, otherwise milliseconds.
 */
public class MainActivity extends Activity {
	// Integers to use for settings value:
	/*
	-1: Always on
	0: Always off
	1500: 1.5 seconds
	n * 1000: n seconds
	*/
	// Defining variables:
	public Button saveButton;
	// Checks whether program has just started:
	public Boolean entryTest;
	// Checks to see what comes up in the settings:
	public String settingsThere;
	// Radio group name:
	public RadioGroup buttonGroup;
	// Names of the buttons:
	public RadioButton secondsButton, alwaysOnButton, alwaysOffButton, defaultButton;
	// The value to be stored:
	public Integer delayValue;
	// Toast to pop up when the seek bar moves.
	public Toast secondsToast;
	// Seek bar
	public SeekBar timeDisplay;
	// Checks to see whether something saved or not:
	public Boolean successFlag;
	// Variable to hold converted number:
	public Integer convertedValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Sets the seekarray to use the seek bar:
		timeDisplay = findViewById(R.id.seekBar);
		timeDisplay.setKeyProgressIncrement(1);
		// With setMax(9) the bar has ten positions, one per second from 1 to 10.
		timeDisplay.setMax(9);
		// Sets the button group to use the radio buttons:
		buttonGroup = findViewById(R.id.settingsGroup);
		// Sets up each button: 
		secondsButton = findViewById(R.id.radioButton1);
		alwaysOnButton = findViewById(R.id.radioButton2);
		alwaysOffButton = findViewById(R.id.radioButton3);
		defaultButton = findViewById(R.id.radioButton4);
		// Sets up the save button:
		saveButton = findViewById(R.id.savingbutton);
		
		// As this is the first run, entryTest is set to false.
		entryTest = false;
		
		// What to do when pressing the save button:
		saveButton.setOnClickListener(new View.OnClickListener() {
			// Detects when it is clicked:
			@Override
			public void onClick(View v) {
				if(secondsButton.isChecked()) {
					// If it matches a certain button, set up the timeout:
					delayValue = (timeDisplay.getProgress()+1) * 1000;
					// String.valueOf() converts into a toast-usable value:
					Toast.makeText(MainActivity.this , "按键灯时间: "
							+ String.valueOf((delayValue/1000)) + " 秒", Toast.LENGTH_SHORT).show();
				} else if(alwaysOnButton.isChecked()) {
					delayValue = -1;
					Toast.makeText(MainActivity.this , "按键灯为一直开启", Toast.LENGTH_SHORT).show();
				} else if(alwaysOffButton.isChecked()) {
					delayValue = 0;
					Toast.makeText(MainActivity.this , "按键灯为一直关闭" , Toast.LENGTH_SHORT).show();
				} else if(defaultButton.isChecked()) {
					delayValue = 1500;
					Toast.makeText(MainActivity.this , "按键灯时间为1.5秒" , Toast.LENGTH_SHORT).show();
				} else {
					// Occurs if some bizarre event occurs.
					Toast.makeText(MainActivity.this , "出现错误" , Toast.LENGTH_SHORT).show();
					return;
				}
				// Save the value:
				successFlag = Settings.System.putInt(getContentResolver(),
							"button_key_light", delayValue);
			}
		});
		
		timeDisplay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
        
			@Override
			public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser) {
				if(secondsToast == null) {
					// One toast is reused and its text replaced, so fast dragging updates a single
					// popup instead of queueing many.
					secondsToast = Toast.makeText(MainActivity.this, "5秒" , Toast.LENGTH_SHORT);
				}
				secondsToast.setText(String.valueOf(timeDisplay.getProgress()+1) + " 秒");
				// onResume keeps entryTest false while it restores the saved value, so restoring
				// doesn't pop up a toast.
				if(entryTest) {
					secondsToast.show();
				} else {
					entryTest = true;
				}
			}
       });     
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restoring the saved value below must not pop up a toast:
		entryTest = false;
		// getString returns null only when the key was never written, which is how a first run is
		// detected.
		settingsThere = Settings.System.getString(getContentResolver(),
					"button_key_light");
		if (settingsThere != null) {
			try {
				delayValue = Settings.System.getInt(getContentResolver(),
						"button_key_light");
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			// Unboxes delayValue, so if getInt threw above and no earlier save set it, this throws
			// a NullPointerException.
			if (delayValue == -1) {
				// Always on and always off put the bar back at 5 seconds.
				timeDisplay.setProgress(4);
				buttonGroup.check(R.id.radioButton2);
			} else if (delayValue == 0) {
				timeDisplay.setProgress(4);
				buttonGroup.check(R.id.radioButton3);
			} else if (delayValue == 1500) {
				// 1.5 s has no seek bar position of its own, so progress 1 (2 seconds) is shown.
				timeDisplay.setProgress(1);
				buttonGroup.check(R.id.radioButton4);
			} else {
				buttonGroup.check(R.id.radioButton1);				
				// Inverse of the seek bar mapping in the save handler: 5000 ms gives progress 4.
				// Values that aren't whole seconds round down, and anything over 10 s lands past
				// the bar's maximum of 9.
				convertedValue = ((delayValue/1000) - 1);
				timeDisplay.setProgress(convertedValue);
			}
		} else {
			// Creates an empty toast that is never shown.
			Toast.makeText(this, "", Toast.LENGTH_LONG);
		}
		entryTest = true;
	}
}
