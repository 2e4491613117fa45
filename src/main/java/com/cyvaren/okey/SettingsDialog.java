/*
 * Builds and shows a settings dialog as soon as it is constructed, and ties each control to a key
 * in the "MyPrefs" shared preferences. Every control is first filled from its stored value and
 * only then given its listener, so filling it writes nothing back. Each listener commits its
 * change synchronously the moment it happens, so there is no save step. Hand-count changes also
 * shift all four players' scores in the running game when the activity's screen is 1. Name edits
 * go straight to the game fragment's views and player objects.
 */
package com.cyvaren.okey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Holds the views it binds as fields so the anonymous listeners below can reach them after
 * showSettingsDialog returns.
 */
public class SettingsDialog {
	private MainActivity activity;
	private int dialogHeight	= 0;
	private int dialogWidth		= 0;
	private AlertDialog dialog;
	
	RadioGroup difficultyGroup;
	SeekBar speedBar;
	TextView speedLabel;
	private TextView handCountLabel;
	
	EditText player1Input;
	EditText player2Input;
	EditText player3Input;
	EditText player4Input;
 
	/**
	 * Takes the dialog size as three quarters of the given height and width, computed with integer
	 * division first. A height of 1001 gives 1001/4 = 250, then 250*3 = 750. The cast throws
	 * ClassCastException unless the activity is a MainActivity. The dialog is shown before the
	 * constructor returns.
	 */
	public SettingsDialog(int height, int width, Activity activity) {
		this.dialogHeight	= height/4*3;
		this.dialogWidth	= width/4*3;
		
		this.activity		= (MainActivity) activity;
		
		showSettingsDialog();
	}

	/**
	 * Inflates the layout, loads each control from preferences, attaches the listeners and shows
	 * the dialog. The stored strings act as the single shared state between this dialog and the
	 * rest of the game.
	 */
	private void showSettingsDialog() {
		// MODE_PRIVATE keeps the file to the app. Every listener reopens the same file by name.
		final SharedPreferences settings = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_ayarlar, null);		

		difficultyGroup = dialogView.findViewById(R.id.seviyeler);
		// Maps stored "0", "" and "1" to the three radio buttons. A missing key reads as "" and so
		// selects seviyeOrta. Any other stored value leaves no button checked.
		if(settings.getString("seviye", "").equalsIgnoreCase("0")){
			difficultyGroup.check(R.id.seviyeKolay);
		}else if(settings.getString("seviye", "").equalsIgnoreCase("")){
			difficultyGroup.check(R.id.seviyeOrta);
		}else if(settings.getString("seviye", "").equalsIgnoreCase("1")){
			difficultyGroup.check(R.id.seviyeZor);
		}
		
		// The listener is attached after the initial check() so that restoring the saved choice
		// does not trigger a write. It stores the same three strings that the block above reads.
		difficultyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reopens the preferences by name instead of capturing the outer instance. Both
				// refer to the same "MyPrefs" file.
				final SharedPreferences settings = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				
				if (checkedId == R.id.seviyeKolay) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("seviye", "0");
					editor.commit();
				} else if (checkedId == R.id.seviyeOrta) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("seviye", "");
					editor.commit();
				} else if (checkedId == R.id.seviyeZor) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("seviye", "1");  
					editor.commit();
				}
			}
		});
		
		// Only the height is applied to the layout root. The dialog window's own width is left to
		// AlertDialog.
		RelativeLayout dialogBackground = dialogView.findViewById(R.id.rl_dialog);		
		ViewGroup.LayoutParams params	= dialogBackground.getLayoutParams();
		params.height					= dialogHeight;
		dialogBackground.setLayoutParams(params);
		
		speedLabel = dialogView.findViewById(R.id.tvHiz);
		speedBar = dialogView.findViewById(R.id.sbSeviyeler);
		
		// parseInt below needs "hiz" to already hold an integer string. With the key missing, the
		// "" default throws NumberFormatException before the dialog is built.
		speedLabel.setText("Oyun H\u0131z\u0131" + "  10/" + settings.getString("hiz", ""));
		speedBar.setProgress(Integer.parseInt(settings.getString("hiz", "")));
		
		speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Gets the seek bar progress and adds that value to the dialog textview,
	        // so the user knows the speed they're setting.
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int i = progress;
				// Progress 0 or 1 is pinned to 1. The nested setProgress(1) fires this callback
				// again with 1, which takes the same branch and does nothing further. For progress
				// 7 the label ends in "10/7" and "hiz" is stored as "7".
				if(i <= 1) { // No values under 1
					seekBar.setProgress(1);
					i = 1;
				}
				speedLabel.setText("Oyun H\u0131z\u0131" + "  10/" + i);
				SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
				editor.putString("hiz", ""+i);
				editor.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
		});
		
		handCountLabel	= dialogView.findViewById(R.id.bitis);
		
		// Like the speed bar, this needs "elSayisi" to hold an integer string, or parseInt throws.
		handCountLabel.setText("B\u0130T\u0130\u015e : "+ Integer.parseInt(settings.getString("elSayisi", "")));
		settings.edit();
		// Each tap steps the stored value through the cycle 7, 11, 21, 31, 41 and back to 7. Any
		// other stored value matches no branch, so nothing is put and commit writes no change.
		handCountLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final SharedPreferences settings = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = settings.edit();
				// When the game screen is active (screen == 1), every player's old and new score
				// shifts by the same amount as the step itself: +4 for 7 to 11, +10 for each of
				// the next three steps, and -34 for 41 back to 7. A full cycle sums to 4 + 30 - 34
				// = 0, so going all the way round leaves the scores where they started.
				if (settings.getString("elSayisi", "").equalsIgnoreCase("7")) {
					handCountLabel.setText("B\u0130T\u0130\u015e : 11");
					editor.putString("elSayisi", "11");
					// Setting the label and putting the value before the score update makes no
					// difference, because nothing is saved until the single commit at the end of
					// onClick.
					if (activity.screen == 1) {
						activity.gameFragment.player1.setOldScore(activity.gameFragment.player1.getOldScore()+ 4);
						activity.gameFragment.player2.setOldScore(activity.gameFragment.player2.getOldScore()+ 4);
						activity.gameFragment.player3.setOldScore(activity.gameFragment.player3.getOldScore()+ 4);
						activity.gameFragment.player4.setOldScore(activity.gameFragment.player4.getOldScore()+ 4);
						
						activity.gameFragment.player1.setNewScore(activity.gameFragment.player1.getNewScore()+ 4);
						activity.gameFragment.player2.setNewScore(activity.gameFragment.player2.getNewScore()+ 4);
						activity.gameFragment.player3.setNewScore(activity.gameFragment.player3.getNewScore()+ 4);
						activity.gameFragment.player4.setNewScore(activity.gameFragment.player4.getNewScore()+ 4);
					}					
				} else if (settings.getString("elSayisi", "").equalsIgnoreCase("11")) {
					if (activity.screen == 1) {
						activity.gameFragment.player1.setOldScore(activity.gameFragment.player1.getOldScore()+ 10);
						activity.gameFragment.player2.setOldScore(activity.gameFragment.player2.getOldScore()+ 10);
						activity.gameFragment.player3.setOldScore(activity.gameFragment.player3.getOldScore()+ 10);
						activity.gameFragment.player4.setOldScore(activity.gameFragment.player4.getOldScore()+ 10);
						
						activity.gameFragment.player1.setNewScore(activity.gameFragment.player1.getNewScore()+ 10);
						activity.gameFragment.player2.setNewScore(activity.gameFragment.player2.getNewScore()+ 10);
						activity.gameFragment.player3.setNewScore(activity.gameFragment.player3.getNewScore()+ 10);
						activity.gameFragment.player4.setNewScore(activity.gameFragment.player4.getNewScore()+ 10);
					}					
					handCountLabel.setText("B\u0130T\u0130\u015e : 21");
					editor.putString("elSayisi", "21");
				} else if (settings.getString("elSayisi", "").equalsIgnoreCase("21")) {
					if (activity.screen == 1) {
						activity.gameFragment.player1.setOldScore(activity.gameFragment.player1.getOldScore()+ 10);
						activity.gameFragment.player2.setOldScore(activity.gameFragment.player2.getOldScore()+ 10);
						activity.gameFragment.player3.setOldScore(activity.gameFragment.player3.getOldScore()+ 10);
						activity.gameFragment.player4.setOldScore(activity.gameFragment.player4.getOldScore()+ 10);
						
						activity.gameFragment.player1.setNewScore(activity.gameFragment.player1.getNewScore()+ 10);
						activity.gameFragment.player2.setNewScore(activity.gameFragment.player2.getNewScore()+ 10);
						activity.gameFragment.player3.setNewScore(activity.gameFragment.player3.getNewScore()+ 10);
						activity.gameFragment.player4.setNewScore(activity.gameFragment.player4.getNewScore()+ 10);
					}
					handCountLabel.setText("B\u0130T\u0130\u015e : 31");
					editor.putString("elSayisi", "31");
				} else if (settings.getString("elSayisi", "").equalsIgnoreCase("31")) {
					if (activity.screen == 1) {
						activity.gameFragment.player1.setOldScore(activity.gameFragment.player1.getOldScore()+ 10);
						activity.gameFragment.player2.setOldScore(activity.gameFragment.player2.getOldScore()+ 10);
						activity.gameFragment.player3.setOldScore(activity.gameFragment.player3.getOldScore()+ 10);
						activity.gameFragment.player4.setOldScore(activity.gameFragment.player4.getOldScore()+ 10);
						
						activity.gameFragment.player1.setNewScore(activity.gameFragment.player1.getNewScore()+ 10);
						activity.gameFragment.player2.setNewScore(activity.gameFragment.player2.getNewScore()+ 10);
						activity.gameFragment.player3.setNewScore(activity.gameFragment.player3.getNewScore()+ 10);
						activity.gameFragment.player4.setNewScore(activity.gameFragment.player4.getNewScore()+ 10);
					}
					handCountLabel.setText("B\u0130T\u0130\u015e : 41");
					editor.putString("elSayisi", "41");
				} else if (settings.getString("elSayisi", "").equalsIgnoreCase("41")){
					if (activity.screen == 1) {
						activity.gameFragment.player1.setOldScore(activity.gameFragment.player1.getOldScore()- 34);
						activity.gameFragment.player2.setOldScore(activity.gameFragment.player2.getOldScore()- 34);
						activity.gameFragment.player3.setOldScore(activity.gameFragment.player3.getOldScore()- 34);
						activity.gameFragment.player4.setOldScore(activity.gameFragment.player4.getOldScore()- 34);
						
						activity.gameFragment.player1.setNewScore(activity.gameFragment.player1.getNewScore()- 34);
						activity.gameFragment.player2.setNewScore(activity.gameFragment.player2.getNewScore()- 34);
						activity.gameFragment.player3.setNewScore(activity.gameFragment.player3.getNewScore()- 34);
						activity.gameFragment.player4.setNewScore(activity.gameFragment.player4.getNewScore()- 34);
					}
					handCountLabel.setText("B\u0130T\u0130\u015e : 7");
					editor.putString("elSayisi", "7"); 
				}
				// One commit covers whichever branch ran, so the stored value and the label change
				// together.
				editor.commit();
			}

		});
		
		player1Input	= dialogView.findViewById(R.id.input_oyuncu1);
		player2Input	= dialogView.findViewById(R.id.input_oyuncu2);
		player3Input	= dialogView.findViewById(R.id.input_oyuncu3);
		player4Input	= dialogView.findViewById(R.id.input_oyuncu4);
		
		// The fields are filled before the watchers are attached, so restoring saved names does
		// not write them back or touch the game fragment.
		player1Input.setText(settings.getString("isim1", ""));
		player2Input.setText(settings.getString("isim2", ""));
		player3Input.setText(settings.getString("isim3", ""));
		player4Input.setText(settings.getString("isim4", ""));
		// Every keystroke stores the text under "isim1" and pushes it to the fragment's name view
		// and to player1. An emptied field is ignored, so the last non-empty name stays stored and
		// shown.
		player1Input.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, 
				int count, int after){           	
			}
			
			public void onTextChanged(CharSequence s, 
				int start, int before, int count){
				if(!s.toString().equalsIgnoreCase("")){
					SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
					editor.putString("isim1", s.toString());
					editor.commit();
					activity.gameFragment.player1NameView.setText(s);
					activity.gameFragment.player1.setName(s.toString());
				}
			}
		}); 
		
		// Same as player 1, for "isim2" and player2.
		player2Input.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, 
				int count, int after){           	
			}
			
			public void onTextChanged(CharSequence s, 
				int start, int before, int count){
				if(!s.toString().equalsIgnoreCase("")){
					SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
					editor.putString("isim2", s.toString());
					editor.commit();
					activity.gameFragment.player2NameView.setText(s);
					activity.gameFragment.player2.setName(s.toString());
				}
			}
		}); 
		// Same as player 1, for "isim3" and player3.
		player3Input.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, 
				int count, int after){           	
			}
			
			public void onTextChanged(CharSequence s, 
				int start, int before, int count){
				if(!s.toString().equalsIgnoreCase("")){
					SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
					editor.putString("isim3", s.toString());
					editor.commit();
					activity.gameFragment.player3NameView.setText(s);
					activity.gameFragment.player3.setName(s.toString());
				}
			}
		}); 
		// Same pattern for "isim4". It writes to the fragment's playerNameView and to player4.
		player4Input.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, 
				int count, int after){           	
			}
			
			public void onTextChanged(CharSequence s, 
				int start, int before, int count){
				if(!s.toString().equalsIgnoreCase("")){
					SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
					editor.putString("isim4", s.toString());
					editor.commit();
					activity.gameFragment.playerNameView.setText(s);
					activity.gameFragment.player4.setName(s.toString());
				}
			}
		});
		
		alertDialog.setView(dialogView);
		dialog								= alertDialog.create();
		// The transparent window background lets the layout's own background and the height set
		// above define what is visible. With FLAG_DIM_BEHIND cleared, the game stays undimmed
		// behind the dialog.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // removes dark overlay
		// Cancelling just dismisses the dialog. There is nothing to roll back, because every
		// change was already committed as it happened.
		dialog.setCancelable(true); 
		dialog.show();
	}
	
	
}
