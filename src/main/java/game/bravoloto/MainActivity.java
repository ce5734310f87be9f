/*
 * Settings screen for a random number draw. Spinners and checkboxes choose how many numbers to
 * pick from how large a pool, an optional bonus count, an optional second pool, and whether each
 * pool starts at zero. The values are read from SharedPreferences in onCreate, kept in fields that
 * the widget listeners update, and written back by saveSetting from onPause. goDrawMachine checks
 * the current combination, builds a title and starts GameActivity with the values as extras. The
 * save button runs the same checks, then opens a dialog that stores the combination under a title
 * through DBManager and adds it to the list, which onCreate fills from table OWN_LIST2.
 */
package game.bravoloto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends Activity {

	private Spinner sp_select1;
	/**
	 * Count to pick from the first pool; each spinner listener overwrites it with the item shown,
	 * so it always matches sp_select1 after a selection.
	 */
	private int select1;
	private Spinner sp_from1;
	private int from1;
	private Spinner sp_bonus;
	private int bonusball;
	private CheckBox bonusCheckBox;
	private boolean isBonus;
	private boolean is2Phase;
	private CheckBox twoPhaseCheckBox;
	private Spinner sp_select2;
	private int select2;
	private Spinner sp_from2;
	private int from2;
	private CheckBox include0CheckBox1;
	boolean isPhaseIncludeZero1;
	private CheckBox include0CheckBox2;
	boolean isPhaseIncludeZero2;

	/**
	 * Lists of numbers as strings in descending order down to 1, so a value v sits at index size
	 * minus v. For example, 6 is index 4 in select10 and index 14 in select20.
	 */
	private ArrayList<String> select10;
	private ArrayList<String> select20;
	private ArrayList<String> from100;
	private ArrayList<String> bonus2;
	
	private ArrayAdapter<String> adapter10;
	private ArrayAdapter<String> adapter20;
	private ArrayAdapter<String> adapter100;
	private ArrayAdapter<String> adapter2;

	private String saveTitle;
	Dialog dialog3;
	private TextView dialogTitle3;
	private Button okButton3;
	private Button cancelButton3;
	private EditText titleEditText;

	/**
	 * Encodes the active combination: 1 means no bonus and one pool, 2 bonus only, 3 two pools
	 * only, 4 both. goDrawMachine and the save dialog's OK handler recompute it from isBonus and
	 * is2Phase.
	 */
	private int drawCase=1;
	
	private ListView m_ListView;
	private CustomAdapter m_Adapter;

	private DBManager dbManager;
	private SQLiteDatabase db;

	private AdView adView;

	/**
	 * Loads a banner ad into adView4. This needs setContentView to have run first, which is why
	 * onCreate calls it last.
	 */
	void comeOnAdmob(){
		// Admob
		adView = (AdView) findViewById(R.id.adView4);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}
		
	/**
	 * Called when the activity is first created.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// When nothing has been saved yet, the defaults are 6 out of 45, no bonus with a bonus
		// count of 1, one pool, a second pool of 1 out of 26, and neither pool zero-based. These
		// keys must match the ones written in saveSetting.
		SharedPreferences pref = getSharedPreferences("SaveSate", MODE_PRIVATE);
		select1=pref.getInt("select1", 6);
		from1=pref.getInt("from1", 45);
		isBonus=pref.getBoolean("isbonus", false);
		bonusball=pref.getInt("bonusball", 1);
		is2Phase=pref.getBoolean("is2phase", false);
		select2=pref.getInt("select2", 1);
		from2=pref.getInt("from2", 26);
		isPhaseIncludeZero1=pref.getBoolean("zero1", false);
		isPhaseIncludeZero2=pref.getBoolean("zero2", false);

		// Keeps the display awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		select10=new ArrayList<String>();
		select20=new ArrayList<String>();
		from100=new ArrayList<String>();
		bonus2=new ArrayList<String>();
		
		int i;
		// Fills the lists from the top down, giving select10 the values "10","9",…,"1". Every
		// setSelection below relies on this, using the formula list size minus value.
		for(i=10;i>0;i--){
			select10.add(Integer.toString(i));
		}
		for(i=20;i>0;i--){
			select20.add(Integer.toString(i));
		}
		for(i=100;i>0;i--){
			from100.add(Integer.toString(i));
		}
		for(i=2;i>0;i--){
			bonus2.add(Integer.toString(i));
		}

		adapter10=new ArrayAdapter<String>(this, R.layout.spinner_item,select10);
		adapter20=new ArrayAdapter<String>(this, R.layout.spinner_item,select20);
		adapter100=new ArrayAdapter<String>(this, R.layout.spinner_item,from100);
		adapter2=new ArrayAdapter<String>(this, R.layout.spinner_item,bonus2);

		
		sp_select1 = (Spinner)findViewById(R.id.spinner1);
		// The first count spinner offers 1–10 in two-pool mode and 1–20 otherwise. The saved
		// select1 is mapped to an index the same way, so 6 becomes 10-6=4 or 20-6=14.
		if(is2Phase){
			sp_select1.setAdapter(adapter10);
			sp_select1.setSelection(10-select1);
		}
		else{
			sp_select1.setAdapter(adapter20);
			sp_select1.setSelection(20-select1);
		}

		sp_select1.setOnItemSelectedListener(new OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Parses the shown string back to an int rather than using position, so the value
				// stays correct whichever adapter is attached.
				select1=Integer.parseInt(parent.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});


		// Pool size 1–100; the default of 45 maps to index 100-45=55. adapter100 is shared with
		// sp_from2.
		sp_from1 = (Spinner)findViewById(R.id.spinner2);
		sp_from1.setAdapter(adapter100);
		sp_from1.setSelection(100-from1);

		sp_from1.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				from1=Integer.parseInt(parent.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// Bonus count is 1 or 2; index 2-bonusball puts 1 at position 1.
		sp_bonus = (Spinner)findViewById(R.id.spinner3);
		sp_bonus.setAdapter(adapter2);
		sp_bonus.setSelection(2-bonusball);


		sp_bonus.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				bonusball=Integer.parseInt(parent.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// The second pool's count always uses the 1–10 list, whatever the mode.
		sp_select2 = (Spinner)findViewById(R.id.spinner4);
		sp_select2.setAdapter(adapter10);
		sp_select2.setSelection(10-select2);


		sp_select2.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				select2=Integer.parseInt(parent.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		sp_from2 = (Spinner)findViewById(R.id.spinner5);
		sp_from2.setAdapter(adapter100);
		sp_from2.setSelection(100-from2);

		sp_from2.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				from2=Integer.parseInt(parent.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		bonusCheckBox = (CheckBox)findViewById(R.id.checkBox1);
		bonusCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Mirrors the checkbox into isBonus, which decides drawCase and the bonus check on
				// save and draw.
				if(isChecked){
					isBonus=true;
				}
				else{
					isBonus=false;
				}
			}

		});

		// The listener is attached before this call, so restoring the saved state onto the box
		// also passes through it.
		if(isBonus){
			bonusCheckBox.setChecked(true);
		}
		else{
			bonusCheckBox.setChecked(false);
		}

		twoPhaseCheckBox = (CheckBox)findViewById(R.id.checkBox2);
		// Toggling two-pool mode swaps the first count spinner's list. When switching on, a count
		// of 10 or more is shown as index 0 (value 10), because 11–20 do not exist in the 1–10
		// list; a count of 15, for example, is shown as 10. When switching off, it maps back with
		// 20-select1.
		twoPhaseCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					is2Phase=true;
					sp_select1.setAdapter(adapter10);
					if(select1>=10){
						sp_select1.setSelection(0);
					}
					else{
						sp_select1.setSelection(10-select1);
					}
				}

				else{
					is2Phase=false;
					sp_select1.setAdapter(adapter20);
					sp_select1.setSelection(20-select1);		
				}

			}

		});

		if(is2Phase){
			twoPhaseCheckBox.setChecked(true);
			if(select1>=10){
				sp_select1.setAdapter(adapter10);
				sp_select1.setSelection(0);
			}
		}
		else{
			twoPhaseCheckBox.setChecked(false);
			sp_select1.setAdapter(adapter20);
			sp_select1.setSelection(20-select1);		
		}

		include0CheckBox1 = (CheckBox)findViewById(R.id.checkBox3);
		include0CheckBox1.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					isPhaseIncludeZero1=true;
				}
				else{
					isPhaseIncludeZero1=false;
				}

			}

		});

		if(isPhaseIncludeZero1){
			include0CheckBox1.setChecked(true);
		}
		else{
			include0CheckBox1.setChecked(false);
		}

		include0CheckBox2 = (CheckBox)findViewById(R.id.checkBox4);
		include0CheckBox2.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					isPhaseIncludeZero2=true;
				}
				else{
					isPhaseIncludeZero2=false;				
				}

			}

		});

		if(isPhaseIncludeZero2){
			include0CheckBox2.setChecked(true);
		}
		else{
			include0CheckBox2.setChecked(false);
		}


		// Opens ResultsActivity without passing any values.
		Button resultButton=(Button)findViewById(R.id.resultsButton);
		resultButton.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {

				Intent intent=new Intent( 
						MainActivity.this, 
						ResultsActivity.class); 

				startActivity(intent); 
			}

		});


		Button drawButton=(Button)findViewById(R.id.drawButton);
		// Sets the draw button's text to 25 density-independent pixels.
		drawButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F);
		drawButton.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				goDrawMachine();
			}

		});	

		Button saveButton=(Button)findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {

				// These are the same checks goDrawMachine makes. The first count must be strictly
				// less than its pool. With a bonus, the numbers left over (from1-select1) must be
				// at least bonusball. With two pools, select2 must be less than from2. Only the
				// first failing check's message is shown.
				boolean isValid=false;
				String validMessage="";
				if(!isBonus&&!is2Phase){
					if(select1<from1){
						isValid=true;
					}
					else{
						validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
					}
				}
				else if(isBonus&&!is2Phase){

					if(select1<from1){
						if(from1-select1>=bonusball){
							isValid=true;
						}
						else{
							// The message reports how many numbers remain. For 6 out of 7 with a
							// bonus of 2, only 1 is left, so the save is refused and 1 appears in
							// the text.
							validMessage=getString(R.string.bonusmust)+" "+(from1-select1)+" "+getString(R.string.bonusmust2)+select1+" out of "+from1+")";
						}
					}
					else{
						validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
					}
				}
				else if(!isBonus&&is2Phase){
					if(select1<from1){
						if(select2<from2){
							isValid=true;
						}
						else{
							validMessage=select2+" out of "+from2 +"\n"+getString(R.string.invalidvalue);
						}
					}
					else{
						validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
					}
				}
				else if(isBonus&&is2Phase){

					if(select1<from1){
						if(from1-select1>=bonusball){
							if(select2<from2){
								isValid=true;
							}
							else{
								validMessage=select2+" out of "+from2 +"\n"+getString(R.string.invalidvalue);
							}
						}
						else{
							validMessage=getString(R.string.bonusmust)+" "+(from1-select1)+" "+getString(R.string.bonusmust2)+select1+" out of "+from1+")";
						}
					}
					else{
						validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
					}
				}

				// Only a valid combination reaches the title dialog; otherwise a centred long
				// toast explains the reason.
				if(isValid){
					saveDialog();
				}
				else{
					Toast toast=Toast.makeText(getApplicationContext(),validMessage,Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}

		});	

		ImageView rateButton=(ImageView)findViewById(R.id.imageView2);
		rateButton.setImageResource(R.drawable.rateimage);
		rateButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				try{
					Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					// Opens the store page for this app's own package. If starting it throws, for
					// example when no app handles the market scheme, a nolink toast is shown
					// instead.
					marketLaunch.setData(Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
					startActivity(marketLaunch);
				}
				catch(Exception e){
					Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.nolink), Toast.LENGTH_LONG);
					toast.show();

				}

			}

		});	

		ImageView deleteButton=(ImageView)findViewById(R.id.imageView3);
		deleteButton.setImageResource(R.drawable.deleteimage);
		deleteButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Asks for confirmation before wiping. On confirm, it empties the in-memory list,
				// refreshes the view and deletes every stored row; cancel does nothing.
				new AlertDialog.Builder(MainActivity.this)
				.setMessage(getString(R.string.delmessage3)) // メッセージ
				.setPositiveButton(getString(R.string.deldialog), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						m_Adapter.clear();
						m_Adapter.notifyDataSetChanged();
						dbManager.deleteAll();
					}
				})
				.setNegativeButton(getString(R.string.canceldialog), null)
				.show();

			}

		});	

		// Opens OwnList2.db at version 1. The adapter is given the same manager, so the list and
		// the saves share one database helper.
		dbManager = new DBManager(getApplicationContext(), "OwnList2.db", null, 1);
		m_Adapter = new CustomAdapter(dbManager);
		m_ListView=(ListView)findViewById(R.id.listView1);

		m_ListView.setAdapter(m_Adapter);
		db= dbManager.getReadableDatabase();//DBから読み込む
		// Reads columns by position: 0 is the long id, 1 the title, and 2–9 ints. They are passed
		// to m_Adapter.add in the same order the save dialog uses (select1, from1, bonusball,
		// select2, from2, drawCase and the two zero flags).
		Cursor cursor= db.rawQuery("select * from OWN_LIST2",null);

		while(cursor.moveToNext()){
			m_Adapter.add(cursor.getLong(0),cursor.getString(1),cursor.getInt(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getInt(9));
		}
		cursor.close();
		// The read handle is closed once the list is filled; later inserts and deletes go through
		// dbManager.
		db.close();

		comeOnAdmob();

	}

	/**
	 * Works out drawCase and a display title, then starts GameActivity if the combination passes
	 * the same checks as the save button. For 6 out of 45, not zero-based, with a bonus of 1, the
	 * title is "6/45(1~45)+1"; zero-based gives "(0~44)". Two pools append, for example, ",
	 * 1/26(1~26)".
	 */
	public void goDrawMachine(){
		boolean isValid=false;
		String validMessage="";
		String tit="";

		if(!isBonus&&!is2Phase){

			// drawCase and the title are set before validation, so drawCase changes even when the
			// draw is then refused.
			drawCase=1;
			if(isPhaseIncludeZero1){
				tit=select1+"/"+from1+"(0~"+(from1-1)+")";
			}
			else{
				tit=select1+"/"+from1+"(1~"+(from1)+")";
			}
			if(select1<from1){
				isValid=true;
			}
			else{
				validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
			}
		}
		else if(isBonus&&!is2Phase){
			drawCase=2;
			if(isPhaseIncludeZero1){
				tit=select1+"/"+from1+"(0~"+(from1-1)+")"+"+"+bonusball;
			}
			else{
				tit=select1+"/"+from1+"(1~"+(from1)+")"+"+"+bonusball;
			}
			if(select1<from1){
				if(from1-select1>=bonusball){
					isValid=true;
				}
				else{
					validMessage=getString(R.string.bonusmust)+" "+(from1-select1)+" "+getString(R.string.bonusmust2)+select1+" out of "+from1+")";
				}
			}
			else{
				validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
			}
		}
		else if(!isBonus&&is2Phase){
			drawCase=3;
			if(isPhaseIncludeZero1){
				tit=select1+"/"+from1+"(0~"+(from1-1)+")";
			}
			else{
				tit=select1+"/"+from1+"(1~"+(from1)+")";
			}
			if(isPhaseIncludeZero2){
				tit+=", "+select2+"/"+from2+"(0~"+(from2-1)+")";
			}
			else{
				tit+=", "+select2+"/"+from2+"(1~"+(from2)+")";
			}

			if(select1<from1){
				if(select2<from2){
					isValid=true;
				}
				else{
					validMessage=select2+" out of "+from2 +"\n"+getString(R.string.invalidvalue);
				}
			}
			else{
				validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
			}
		}
		else if(isBonus&&is2Phase){

			drawCase=4;
			if(isPhaseIncludeZero1){
				tit=select1+"/"+from1+"(0~"+(from1-1)+")"+"+"+bonusball;
			}
			else{
				tit=select1+"/"+from1+"(1~"+(from1)+")"+"+"+bonusball;
			}
			if(isPhaseIncludeZero2){
				tit+=", "+select2+"/"+from2+"(0~"+(from2-1)+")";
			}
			else{
				tit+=", "+select2+"/"+from2+"(1~"+(from2)+")";
			}

			if(select1<from1){
				if(from1-select1>=bonusball){
					if(select2<from2){
						isValid=true;
					}
					else{
						validMessage=select2+" out of "+from2 +"\n"+getString(R.string.invalidvalue);
					}
				}
				else{
					validMessage=getString(R.string.bonusmust)+" "+(from1-select1)+" "+getString(R.string.bonusmust2)+select1+" out of "+from1+")";
				}
			}
			else{
				validMessage=select1+" out of "+from1 +"\n"+getString(R.string.invalidvalue);
			}
		}

		// Every value is sent in every case, including the bonus and second-pool values; drawCase
		// carries which combination is active.
		if(isValid){
			Intent intent=new Intent( 
					MainActivity.this, 
					GameActivity.class); 

			intent.putExtra("sel1", select1); 
			intent.putExtra("fr1", from1); 
			intent.putExtra("bon", bonusball);

			intent.putExtra("sel2", select2);
			intent.putExtra("fr2", from2);
			intent.putExtra("drawcase", drawCase);
			intent.putExtra("tit", tit);
			intent.putExtra("phazero1", isPhaseIncludeZero1);
			intent.putExtra("phazero2", isPhaseIncludeZero2);
			startActivity(intent); 
		}
		else{
			Toast toast=Toast.makeText(getApplicationContext(),validMessage,Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}



	}

	/**
	 * Builds a new fullscreen translucent dialog on each call to ask for a title. saveTitle is
	 * reset so text from an earlier dialog is not reused.
	 */
	void saveDialog(){

		//ダイアログ作成
		dialog3=new Dialog(MainActivity.this, android.R.style.Theme_Translucent);

		//ダイアログ設定
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Adds the fullscreen flag to the dialog's own window as well.
		dialog3.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog3.setCancelable(true);
		dialog3.setContentView(R.layout.dialog3);
		saveTitle="";

		dialogTitle3=(TextView)dialog3.findViewById(R.id.dialogtitle3);
		dialogTitle3.setText(getString(R.string.save));
		okButton3=(Button)dialog3.findViewById(R.id.ok3);
		cancelButton3=(Button)dialog3.findViewById(R.id.cancel3);
		titleEditText=(EditText)dialog3.findViewById(R.id.editText1);

		titleEditText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// Keeps saveTitle equal to the field's text after every edit; the OK handler reads
				// only this field.
				saveTitle=s.toString();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});		

		okButton3.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {


				// An empty title is refused and the dialog stays open. A title made only of spaces
				// is not empty, so it is accepted.
				if(saveTitle.isEmpty()){
					Toast toast=Toast.makeText(getApplicationContext(),getString(R.string.emptywarning),Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else{
					// Recomputes drawCase here because saving does not go through goDrawMachine,
					// and the field may still hold the value from an earlier draw.
					if(!isBonus&&!is2Phase){
						drawCase=1;
					}
					else if(isBonus&&!is2Phase){
						drawCase=2;
					}
					else if(!isBonus&&is2Phase){
						drawCase=3;
					}
					else if(isBonus&&is2Phase){
						drawCase=4;
					}

					// The current time in milliseconds serves as the row id, both in the database
					// and in the list.
					long ID=System.currentTimeMillis();

					// The list adapter takes the zero flags as ints (1 or 0), like the cursor rows
					// in onCreate, while dbManager.insert receives the booleans.
					int tempInclude1,tempInclude2;

					if(isPhaseIncludeZero1){
						tempInclude1=1;
					}
					else{
						tempInclude1=0;
					}

					if(isPhaseIncludeZero2){
						tempInclude2=1;
					}
					else{
						tempInclude2=0;
					}

					//insert
					dbManager.insert(ID,saveTitle,select1,from1,bonusball,select2,from2,drawCase,isPhaseIncludeZero1,isPhaseIncludeZero2);
					// Adds the same record to the in-memory list so it appears without reloading
					// from the database.
					m_Adapter.add(ID,saveTitle,select1,from1,bonusball,select2,from2,drawCase,tempInclude1,tempInclude2);
					m_Adapter.notifyDataSetChanged();


					// The dialog is closed only after a successful save.
					dialog3.dismiss();	
				}


			}

		});	

		cancelButton3.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {

				// Cancelling clears the title so nothing carries over.
				saveTitle="";

				dialog3.dismiss();
			}

		});	        

		dialog3.show();

	}	

	/**
	 * Writes every setting under the keys onCreate reads. commit writes synchronously before
	 * returning.
	 */
	public void saveSetting(){

		SharedPreferences pref = getSharedPreferences("SaveSate", MODE_PRIVATE);

		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("select1", select1);
		edit.putInt("from1", from1);
		edit.putBoolean("isbonus", isBonus);
		edit.putInt("bonusball", bonusball);
		edit.putBoolean("is2phase", is2Phase);
		edit.putInt("select2", select2);
		edit.putInt("from2", from2);
		edit.putBoolean("zero1", isPhaseIncludeZero1);
		edit.putBoolean("zero2", isPhaseIncludeZero2);

		edit.commit();
	}

	@Override
	public void onStop()
	{
		// Also call through to the superclass
		super.onStop();
	}

	@Override
	public void onStart()
	{
		// Also call through to the superclass
		super.onStart();
	}

	@Override
	public void onRestart()
	{
		// Also call through to the superclass
		super.onRestart();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume(){
		// Also call through to the superclass
		super.onResume();
	}

	@Override
	public void onPause()
	{
		// Call through to superclass
		super.onPause();

		// Runs whenever the activity leaves the foreground, including when GameActivity or
		// ResultsActivity starts, so the next onCreate restores the latest choices.
		saveSetting();
	}

	// save the view state
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Call through to superclass
		super.onSaveInstanceState(outState);
	} 

	//options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items here; returning true lets the menu be displayed.
		super.onCreateOptionsMenu(menu);

		return true;
	}	

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true; 

		// Item 1 opens the store page, like the rate image, and item 2 shows the same delete-all
		// confirmation as the delete image. Any other id returns false so the framework can handle
		// it.
		switch (item.getItemId()) { 

		case 1:

			try{
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
				startActivity(marketLaunch);
			}
			catch(Exception e){
				Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.nolink), Toast.LENGTH_LONG);
				toast.show();

			}

			break; 
		case 2: 

			new AlertDialog.Builder(this)
            .setMessage(getString(R.string.delmessage3)) // メッセージ
            .setPositiveButton(getString(R.string.deldialog), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
					m_Adapter.clear();
					m_Adapter.notifyDataSetChanged();
					dbManager.deleteAll();
                }
            })
            .setNegativeButton(getString(R.string.canceldialog), null)
            .show();
			
			break;
		default: 
			result = false; 
		} 
		return result; 
    } 
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key to confirm before finish. Returning true consumes the event, so
        // the activity does not close straight away; other keys fall through to the default
        // handling.
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
        	
 			new AlertDialog.Builder(this)
             .setTitle(getString(R.string.app_name))
             .setMessage(getString(R.string.quitmessage))
             .setPositiveButton(getString(R.string.quitdialog), new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     finish(); 
                 }
             })
             .setNegativeButton(getString(R.string.canceldialog2), null)
             .show(); 
 			
             
            return true;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
}
