/*
 * Backs the results list view with saved draw results, showing the most recently added entry
 * first. m_List keeps insertion order, while getItem and remove map a view position p to index
 * size-1-p. Each row shows the title, the phase-one and phase-two number strings chosen by
 * drawcase, and a date and time derived from the entry's id.
 */
package game.bravoloto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CustomAdapter2 extends BaseAdapter { 
    
    private ArrayList<ListContents> m_List; 
    DBManager2 dbManager;
  
    public CustomAdapter2(DBManager2 dbManager1) { 
    	dbManager = dbManager1;
        m_List = new ArrayList<ListContents>(); 
    } 
  
    /**
     * Appends to the end of m_List, which the reversed mapping shows as row 0.
     */
    public void add(long id, String title, String pha1, String pha2, int drawcase) { 
        m_List.add(new ListContents(id, title, pha1, pha2, drawcase)); 
    } 
  
    public void remove(int _position) {
        // Position is mirrored as in getItem: with 3 entries, position 0 removes index 2, the last
        // one added.
        m_List.remove(getCount() - _position - 1); 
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
        // Same reversal as remove; with 5 entries, position 1 reads index 3.
        return this.m_List.get(getCount() - position - 1); 
    } 
  
    @Override
    public long getItemId(int position) { 
        return position; 
     } 
  
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) { 
    	final Context context = parent.getContext();
    	
        CustomHolder holder; 
  
        // Inflates a row only when no recycled view is supplied, and caches its four text views in
        // a CustomHolder on the tag.
        if (convertView == null) {
        	
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            convertView = inflater.inflate(R.layout.resultslistviewrow, parent, false);        
            
            
            final LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.layout2);    
            
            final TextView phase1text = (TextView)convertView.findViewById(R.id.textFirst);
            final TextView phase2text = (TextView)convertView.findViewById(R.id.textSecond);
            final TextView titletext = (TextView)convertView.findViewById(R.id.textTitle);
            final TextView datetext = (TextView)convertView.findViewById(R.id.textDate);
            
            holder = new CustomHolder();  
            holder.m_TextView1 = phase1text;
            holder.m_TextView2 = phase2text;
            holder.m_TextViewTitle = titletext;
            holder.m_TextViewDate = datetext;
            
            holder.layout = layout;
            
            convertView.setTag(holder); 
        } else { 
            holder = (CustomHolder)convertView.getTag(); 
        } 
  
        
        holder.m_TextViewTitle.setText(getItem(position).title);
        
        final int drawCase = getItem(position).drawcase;
        
        
        // Drawcases 1 and 2 set the second view to an empty string rather than leaving it alone,
        // because a recycled row may still show another entry's phase-two text. Every other
        // drawcase shows both strings.
        if(drawCase == 1)
        {
        	holder.m_TextView1.setText(getItem(position).pha1);
        	holder.m_TextView2.setText(""); // phase2가 비워진다.
        }else if(drawCase == 2)
        {
        	holder.m_TextView1.setText(getItem(position).pha1);
        	holder.m_TextView2.setText(""); // phase2가 비워진다.
        	
        }else if(drawCase == 3)
        {
        	holder.m_TextView1.setText(getItem(position).pha1);
        	holder.m_TextView2.setText(getItem(position).pha2);
        	
        }else{
        	holder.m_TextView1.setText(getItem(position).pha1);
        	holder.m_TextView2.setText(getItem(position).pha2);
        }
        
                
     // 시간 얻어오기
     		Date date = new Date(getItem(position).id);
     		// 원하는 형태로 설정
     		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
     			 
     		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
     			 
     		String str = dateFormat.format(date) + ", " + timeFormat.format(date);
     		
     		holder.m_TextViewDate.setText(str);
            
        return convertView; 
    } 
  
    private class CustomHolder { 
        TextView m_TextView1;  
        TextView m_TextView2;  
        TextView m_TextViewTitle;
        TextView m_TextViewDate;
        LinearLayout layout;
    } 
  
    /**
     * One result row; pha1 and pha2 are preformatted strings shown as they are.
     */
    public class ListContents {  
    	
    	long id;
    	String title; 
        String pha1;
        String pha2; 
        int drawcase;
       
        ListContents(long id, String title, String pha1, String pha2, int drawcase){ 
        	this.id = id;
        	this.title = title;
            this.pha1 = pha1;
            this.pha2 = pha2;
            this.drawcase = drawcase; 
        }
    } 
}
