/*
 * Shows saved draw results from the RESULT_LIST table of ResultList.db and lets the user copy or
 * delete them. onCreate sets up a DBManager2 and a CustomAdapter2 and wires the item and
 * delete-image listeners. It then reads every row once into the adapter and closes the database.
 * Later deletes update dbManager and the adapter in the same handler. A banner ad is requested
 * only if at least one row was loaded, and its pause, resume and destroy follow the activity's
 * lifecycle.
 */
package game.bravoloto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ResultsActivity extends Activity{
     
    private CustomAdapter2 m_Adapter; 
    private ListView m_ListView;
    
    /// 디비매니저@!!!!
    private DBManager2 dbManager;
    /**
     * Opened only for the initial read in onCreate and closed right after it.
     */
    private SQLiteDatabase db;
    
    /**
     * Stays null when no rows were loaded, so each lifecycle method checks it before use.
     */
    private AdView adView;
    
    /**
     * Becomes true once the cursor yields a row; it decides whether the banner is requested.
     */
    private boolean hasContents = false;
    
    /**
     * Loads a default ad request into the adView1 banner; it is called at most once, from
     * onCreate.
     */
    void comeOnAdmob()
	{
		//배너
   	    adView = (AdView)findViewById(R.id.adView1);
   	    AdRequest adRequest = new AdRequest.Builder().build();
   	    adView.loadAd(adRequest);
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.resultsactivity); 
        
        // Keeps the display awake while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // 디비매니저 생성
        this.dbManager = new DBManager2(this.getApplicationContext(), "ResultList.db", null, 1);
        
        m_Adapter = new CustomAdapter2(this.dbManager); 
        m_ListView = (ListView)findViewById(R.id.listView2);  
        m_ListView.setAdapter(m_Adapter);
        
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  public void onItemClick(AdapterView <?> parent, View v, final int position, long id) {
                	  // 1차리스트 클릭을 하면 이것이 수행된다.
                	  
                	  final String numbers;
                	  
                	  // position goes to the adapter's getItem, which applies its own reversal, so
                	  // it resolves to the row that was tapped.
                	  final int drawCase = m_Adapter.getItem(position).drawcase;
                	  
                      // Drawcases 1 and 2 use only the phase-one string, and all others join both
                      // phases with a comma and two spaces. The result becomes both the dialog
                      // title and the copied text.
                      if(drawCase == 1){
                    	  numbers = m_Adapter.getItem(position).pha1;
                      }else if(drawCase == 2){
                    	  numbers = m_Adapter.getItem(position).pha1;
                      }else if(drawCase == 3){
                    	  numbers = m_Adapter.getItem(position).pha1 + ",  " + m_Adapter.getItem(position).pha2;
                      }else{
                    	  numbers = m_Adapter.getItem(position).pha1 + ",  " + m_Adapter.getItem(position).pha2;
                      }
                      
                      
                    // The item order decides the action: 0 copies, 1 deletes this row, and 2 asks
                    // to delete everything.
                    CharSequence items[] = {getString(R.string.copyclipboardmessage), getString(R.string.deletemessage), getString(R.string.deleteall)};
                    
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ResultsActivity.this);
                    
                    alertDialogBuilder.setTitle(numbers);
                    
                    alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) 
                        {
                        	if(which == 0)
                            {
                        		// Puts the number string on the clipboard as plain text labelled
                        		// text, then confirms with a centered toast.
                        		ClipData clip = ClipData.newPlainText("text", numbers);
                        		ClipboardManager clipboard =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                        		clipboard.setPrimaryClip(clip);
                        		
                        		Toast toast = Toast.makeText(ResultsActivity.this, getString(R.string.textcopied), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                        		
                            }else if(which == 1) // 해당 하나만 디비와 리스트에서 삭제
                            {
                            	// The id is read before m_Adapter.remove, because afterwards the
                            	// same position maps to another entry.
                            	dbManager.delete("delete from RESULT_LIST where _id = '" + m_Adapter.getItem(position).id + "';");
                            	m_Adapter.remove(position);
			    		  		m_Adapter.notifyDataSetChanged();
			    		  		
			    		// 스크롤 위치 유지
            			int nStartPos = m_ListView.getFirstVisiblePosition();
            			View fv = m_ListView.getChildAt(0);
            			int nTop = 0;
            			if(fv != null)
            				nTop = fv.getTop();
                    
            			m_ListView.setSelectionFromTop(nStartPos, nTop);
                            	
                            }else{ // 전부 삭제
                            	
                            	new AlertDialog.Builder(ResultsActivity.this)
			       	     .setMessage(getString(R.string.delmessage2))
			       	     
			       	     .setPositiveButton(getString(R.string.deldialog),
			       	       new DialogInterface.OnClickListener(){
			       	        @Override
			       	        public void onClick(DialogInterface dialog, int which) {
			       	         	// Clears the in-memory list before deleteAll, so the view is
			       	         	// already empty when the table is cleared.
			       	         	m_Adapter.clear();
						        m_Adapter.notifyDataSetChanged(); 
						        
						        dbManager.deleteAll(); // 디비에서 전부다 삭제
			       	        }
			       	       })
			       	       
			       	    .setNegativeButton(getString(R.string.canceldialog), null).show();
                            	
                            }
                        	// Closes the choice dialog whatever was picked. The delete-all
                        	// confirmation is a separate dialog and stays open.
                        	dialog.dismiss();
                        }
                    });
                    
                   AlertDialog alertDialog = alertDialogBuilder.create();
                   alertDialog.setCanceledOnTouchOutside(true);
                   alertDialog.show();
                    
            }   
         });
        
        // An image button that asks for the same delete-all confirmation as the dialog's third
        // choice.
        ImageView delimage = (ImageView)findViewById(R.id.imageView4);
        delimage.setImageResource(R.drawable.deleteimage); // 이미지 설정
        delimage.setOnClickListener(new View.OnClickListener() 
        {
		    public void onClick(View v) 
		    {
		    	 new AlertDialog.Builder(ResultsActivity.this)
	       	     .setMessage(getString(R.string.delmessage2))
	       	     
	       	     .setPositiveButton(getString(R.string.deldialog),
	       	       new DialogInterface.OnClickListener(){
	       	        @Override
	       	        public void onClick(DialogInterface dialog, int which) {
	       	         	m_Adapter.clear();
				        m_Adapter.notifyDataSetChanged(); 
				        
				        dbManager.deleteAll(); // 디비에서 전부다 삭제
	       	        }
	       	       })
	       	       
	       	    .setNegativeButton(getString(R.string.canceldialog), null).show();
		    	
		    }
		});
        
        
        db = dbManager.getReadableDatabase();
        // 디비에 저장되어있는 목록을 그대로 옮겨적는다.
        Cursor cursor = db.rawQuery("select * from RESULT_LIST", null);
        
        // 쿼리문 실행해서 저장된 리스트를 가져온다.
        while(cursor.moveToNext())
        {
        	// Columns are read by index as id, title, phase one, phase two and drawcase, so the
        	// table's column order must match. Through the adapter's reversal, the last row read
        	// appears at the top.
        	m_Adapter.add(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4));
        	this.hasContents = true;
        }
        cursor.close();
        db.close();
        
        if(this.hasContents) comeOnAdmob();
        
    }   
                    
    @Override
    public void onStop() {   
        super.onStop();   
    }   
       
    @Override
    public void onStart() {   
        super.onStart();   
    }   
       
    @Override
    public void onRestart() {   
        super.onRestart();  
    }
    
    /** Called before the activity is destroyed. */
   @Override
  public void onDestroy() {
	   // The ad view is destroyed before super.onDestroy.
	   if (adView != null) {
	        adView.destroy();
	    }
	    
      super.onDestroy();   
  }
  
  @Override
  public void onResume() {
      super.onResume();
      if (adView != null) {
          adView.resume();
      }
  }
  
  @Override
  public void onPause() {
      // Pauses the ad before the activity pauses, while onResume resumes it after super.
      if (adView != null) {
          adView.pause();
      }
      super.onPause();
  }
    
    @Override 
    public void onSaveInstanceState(Bundle outState) { 
        super.onSaveInstanceState(outState); 
    }  
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event){ 
        switch (keyCode){ 
            // Back finishes the activity, and the key event is still passed to the superclass.
            case KeyEvent.KEYCODE_BACK: 
                finish(); 
                break; 
        } 
      return super.onKeyDown(keyCode, event); 
    } 

    @Override 
    public boolean onCreateOptionsMenu(Menu menu){ 
        super.onCreateOptionsMenu(menu); 
     
        return true; 
    } 
     
    @Override 
    public boolean onOptionsItemSelected(MenuItem item){ 
        boolean retValue = true; 
     
        // Returns true for menu ids 1 and 2 without further action, and false for any other id.
        switch (item.getItemId()){ 
            case 1: 
              
         break; 
         case 2: 
              
            break; 
            default: 
                retValue = false; 
            } 
         
        return retValue; 
    } 
}
