/*
 * Backs a list view of saved draw setups held in m_List, whose indexes match list positions one to
 * one. getView builds each row's text from the entry's pick counts, number ranges, bonus and
 * second phase, chosen by drawcase. It also sets two listeners on the row. A click starts
 * GameActivity with the entry's values as intent extras. A long click asks for confirmation, then
 * deletes the entry's OWN_LIST2 row through dbManager, drops the entry from m_List and refreshes
 * the view while keeping the scroll position.
 */
package game.bravoloto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter { 
    
    /**
     * Rows in display order; row n of the list view is m_List.get(n).
     */
    private ArrayList<ListContents> m_List; 
    /**
     * Used by the long-click delete to remove the matching database row.
     */
    DBManager dbManager;
  
    public CustomAdapter(DBManager dbManager1) { 
    	dbManager = dbManager1;
        m_List = new ArrayList<ListContents>(); 
    } 
  
    /**
     * Appends at the end, so the new entry becomes the last row; the view refreshes only after
     * notifyDataSetChanged.
     */
    public void add(long _id, String _title, int _sel1, int _from1, int _bonus, int _sel2, int _from2, int _drawcase, int _include1, int _include2) { 
        m_List.add(new ListContents(_id, _title, _sel1, _from1, _bonus, _sel2, _from2, _drawcase, _include1, _include2)); 
    } 
  
    /**
     * Removes by list position, and later entries shift down by one, so a position captured
     * earlier now points at the next entry.
     */
    public void remove(int _position) {
        m_List.remove(_position); 
    } 
  
    public void clear() { 
        this.m_List.clear(); 
    } 
  
    @Override
    public int getCount() { 
        return this.m_List.size(); 
    } 
  
    @Override
    public ListContents getItem(int position) { 
        return this.m_List.get(position); 
    } 
  
    @Override
    public long getItemId(int position) { 
        // Returns the position itself, not the database id, which is kept in ListContents.id.
        return position; 
     } 
  
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) { 
    	final Context context = parent.getContext();
    	
        CustomHolder holder; 
  
        // A row is inflated only when no recycled view is given. Its child views are cached in a
        // CustomHolder on the tag, so later binds skip findViewById.
        if (convertView == null) {
        	
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            convertView = inflater.inflate(R.layout.activity_chatitem, parent, false);     
            
            final LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.layout);  
            final TextView text = (TextView)convertView.findViewById(R.id.text); 
            
            holder = new CustomHolder();  
            holder.m_TextView = text;     
            holder.layout = layout;
            
            convertView.setTag(holder); 
            convertView.setBackgroundColor(Color.BLACK);
            
        } else { 
            holder = (CustomHolder)convertView.getTag(); 
        } 
  
        
        // The first line is the title. The second line starts with the phase-one pick count over
        // its pool size, e.g. 6/45.
        String str = m_List.get(position).title + "\n" + m_List.get(position).sel1 + "/" + m_List.get(position).from1;
        
        //for printing that whether the case is under 1 or zero
    	final int tempDrawType = m_List.get(position).drawcase;
    	final int tempInclude1 = m_List.get(position).include1;
    	final int tempInclude2 = m_List.get(position).include2;
    	
    	// Each drawcase appends the phase-one range. include1 == 1 means numbering starts at 0, so
    	// from1 = 45 gives (0~44); otherwise it gives (1~45). Case 2 adds +bonus, case 3 adds the
    	// second phase, and case 4 adds both; any other drawcase leaves only sel1/from1. Example:
    	// drawcase 4 with 6/45, include1 0, bonus 1, sel2 1, from2 10 and include2 1 gives
    	// 6/45(1~45)+1, 1/10(0~9).
    	if(tempDrawType == 1)
        {
        	if(tempInclude1 == 1)
        		str += "(0~" + (m_List.get(position).from1 - 1) + ")";
        	else
        		str += "(1~" + (m_List.get(position).from1) + ")";
        	
        }else if(tempDrawType == 2)
        {
        	if(tempInclude1 == 1)
        		str += "(0~" + (m_List.get(position).from1 - 1) + ")";
        	else
        		str += "(1~" + (m_List.get(position).from1) + ")";
        	
        	str += "+" + m_List.get(position).bonus;
        	
        }else if(tempDrawType == 3)
        {	
        	if(tempInclude1 == 1)
        		str += "(0~" + (m_List.get(position).from1 - 1) + ")";
        	else
        		str += "(1~" + (m_List.get(position).from1) + ")";
        	
        	str += ", " + m_List.get(position).sel2 + "/" + m_List.get(position).from2;
        	
        	if(tempInclude2 == 1)
        		str += "(0~" + (m_List.get(position).from2 - 1) + ")";
        	else
        		str += "(1~" + (m_List.get(position).from2) + ")";
        	
        }else if(tempDrawType == 4)
        {
        	if(tempInclude1 == 1)
        		str += "(0~" + (m_List.get(position).from1 - 1) + ")";
        	else
        		str += "(1~" + (m_List.get(position).from1) + ")";
        	
        	str += "+" + m_List.get(position).bonus + ", " + m_List.get(position).sel2 + "/" + m_List.get(position).from2;
        	
        	if(tempInclude2 == 1)
        		str += "(0~" + (m_List.get(position).from2 - 1) + ")";
        	else
        		str += "(1~" + (m_List.get(position).from2) + ")";
        }
        
        // Text, background and gravity are set on every bind, because a recycled view still shows
        // the previous row's content.
        holder.m_TextView.setText(str); 
        holder.m_TextView.setBackgroundResource(R.drawable.ninepatchbox);
        holder.layout.setGravity(Gravity.CENTER);
        
        
        // Listeners are set again on every bind so that a recycled view acts, through position, on the
        // row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            		// Passes the entry's fields under short keys. The int include flags become the
            		// booleans phazero1 and phazero2, which are true only when the flag equals 1.
            		Intent intent = new Intent(context, GameActivity.class); 
            		intent.putExtra("sel1", m_List.get(position).sel1);         // phase1 데이 
            		intent.putExtra("fr1", m_List.get(position).from1);         // phase1 데이  
            		intent.putExtra("bon", m_List.get(position).bonus);         // bonus데이   
            		intent.putExtra("sel2", m_List.get(position).sel2);         // phase2 데이  
            		intent.putExtra("fr2", m_List.get(position).from2);         // phase2 데이  
            		intent.putExtra("drawcase", m_List.get(position).drawcase); // drawcase데이  
            		intent.putExtra("tit", m_List.get(position).title);         // title데이 
            		if(m_List.get(position).include1 == 1){
            			intent.putExtra("phazero1", true);
                	}
            		else{
            			intent.putExtra("phazero1", false);
            		}
            		if(m_List.get(position).include2 == 1){
            			intent.putExtra("phazero2", true);
                	}
            		else{
            			intent.putExtra("phazero2", false);
            		}
            		
            		context.startActivity(intent);
            		
            }
        });
        
        
         // OnLongClickListener로 일정 View 아이템을 롱클릭하면
         convertView.setOnLongClickListener(new View.OnLongClickListener()
         {
          
           @Override
           public boolean onLongClick(View argItem)
           {
        	   // The confirmation names the entry's title; the negative button just closes the
        	   // dialog.
        	   AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        	   
        	    alertDialog
        	     .setMessage(context.getString(R.string.delmessage) + " " + m_List.get(position).title + "?")
        	     
        	     .setPositiveButton(context.getString(R.string.deldialog),
        	       new DialogInterface.OnClickListener(){
        	        @Override
        	        public void onClick(DialogInterface dialog, int which) {
        	        	// The database row is deleted before remove(position), because after removal
        	        	// position points at a different item.
        	        	dbManager.delete("delete from OWN_LIST2 where _id = '" + m_List.get(position).id + "';");
        	        	remove(position);
    					notifyDataSetChanged();
    					
    					// 스크롤 위치 유지
    					ListView lv = (ListView)parent;
            			int nStartPos = lv.getFirstVisiblePosition();
            			View fv = lv.getChildAt(0);
            			int nTop = 0;
            			if(fv != null)
            				nTop = fv.getTop();
                    
            			lv.setSelectionFromTop(nStartPos, nTop);
        	        }
        	       })
        	       
        	    .setNegativeButton(context.getString(R.string.canceldialog), null).show();
               
               // Returning true consumes the long press, so the click listener does not also fire.
               return true;
           }
         });

         
        return convertView; 
    } 
  
    private class CustomHolder { 
        TextView m_TextView;  
        LinearLayout layout;
    } 
  
    /**
     * One saved setup; include1 and include2 hold 1 when that phase's numbers start at 0.
     */
    public class ListContents { 
    	long id;      
        String title; 
        int sel1;
        int from1;
        int bonus;
        int sel2;
        int from2;
        int drawcase;
        int include1;
        int include2;
       
        ListContents(long _id, String _title, int _sel1, int _from1, int _bonus, int _sel2, int _from2, int _drawcase, int _include1, int _include2){ 
        	this.id = _id;
            this.title = _title;
            this.sel1 = _sel1; 
            this.from1 = _from1;
            this.bonus = _bonus;
            this.sel2 = _sel2;
            this.from2 = _from2;
            this.drawcase = _drawcase; 
            this.include1 = _include1;
            this.include2 = _include2;
        }
    } 
}
