package com.obrotor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapts Main.MenuItem rows to the listitem layout, showing the title, the image and a lock badge.
 */
public class ModuleAdapter extends ArrayAdapter<Main.MenuItem>{
	private int RESOURCE = R.layout.listitem;    
    private LayoutInflater inflater;
    
    Resources res;
    
    public ModuleAdapter(Context context, List<Main.MenuItem> modItems) {        
        // ModuleTitle is passed as the text view id for the base ArrayAdapter. getView below fills
        // every field itself.
        super(context, R.layout.listitem, R.id.ModuleTitle, modItems);
        this.inflater = LayoutInflater.from(context);
        res = context.getResources();
    }

    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {        
        ViewHolder viewHolder;
        //check to see if the reused view is null or not, if is not null then reuse it
        if (convertView == null) {
            convertView = inflater.inflate(RESOURCE, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.ModuleTitle);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.ModuleImage);
            viewHolder.lock = (ImageView) convertView.findViewById(R.id.ModuleLocked);
            // The holder is kept in the view's tag so recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            // skip all the expensive inflation/findViewById and just get the holder you already made
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //get the menu item at "position" to put it on the TextView & ImageView
        Main.MenuItem item = getItem(position);

        // Every field is set on each call. Rows are recycled, so a skipped field would keep the
        // previous row's image or lock state.
        viewHolder.title.setText(item.Title);
        // Image 0 marks an entry without artwork, which gets menu_blank.
        if (item.Image > 0)
        	viewHolder.image.setImageResource(item.Image);
        else
        	viewHolder.image.setImageResource(R.drawable.menu_blank);
        
        // Same locked test Main uses to send taps to the store. Keep the two in step.
        if (!Main.FullVersion && item.Module != null && item.Module.Paid)
        	viewHolder.lock.setVisibility(ImageView.VISIBLE);
        else
        	viewHolder.lock.setVisibility(ImageView.GONE);

        return convertView;
    }   

    static class ViewHolder {
        TextView title;
        ImageView image;
        ImageView lock;
    }   
}
