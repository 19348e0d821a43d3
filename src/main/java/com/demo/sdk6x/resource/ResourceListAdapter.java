/*
 * Backs a list view with a raw list that may mix SDK ControlUnitInfo, RegionInfo and CameraInfo
 * objects. Each row shows the item's name, and the control unit ID picks the icons. A null ID,
 * which every non-control-unit item gets, shows the "zkzx" drawable and the sxt image. ID "1"
 * hides both images and shows a wait message. Any other ID shows only the icon. Rows are recycled
 * through a ViewHolder kept as the view's tag, and setData swaps in a new list and redraws the
 * rows.
 */
package com.demo.sdk6x.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.insigma.MyApplication;
import com.valteno.insigma.R;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;

import java.util.List;

/**
 * 资源列表适配器
 */
public class ResourceListAdapter extends BaseAdapter{
    private Context mContext = null;
    private List mList = null;
    private LayoutInflater mListContainer = null;
    
    public ResourceListAdapter(Context mContext,List listData){
        this.mContext = mContext;
        this.mList = listData;
        mListContainer = LayoutInflater.from(mContext);
    }
    
    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null:mList.get(position);
    }
    
    /**
     * Every element is cast to CameraInfo, so the list must hold only cameras when this is called.
     * id must not be null. It returns the first camera whose ID matches, or null when there is no
     * list or no match.
     */
    public Object getItemById(String id){
        Object obj = null;
        if(null != mList){
            int pos = -1;
            CameraInfo cameraInfo;
            for(int i = 0;i<mList.size();i++){
                cameraInfo = (CameraInfo) mList.get(i);
                if(id.equals(cameraInfo.getId())){
                    pos =i;
                    // Setting i to the list size ends the loop at the first match, so earlier
                    // duplicates win.
                    i = mList.size();
                }
            }
            if(pos >= 0){
                obj = mList.get(pos);
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so views are looked up only when a
        // row is first inflated.
        if(convertView == null){
            holder = new ViewHolder();
            // 获取资源列表界面布局  
            convertView = mListContainer.inflate(R.layout.resource_item_layout, null);
            holder.tv = (TextView) convertView.findViewById(R.id.item_txt);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_jk);
            holder.sxt = (ImageView) convertView.findViewById(R.id.sxt);
            holder.liner_jk = (LinearLayout) convertView.findViewById(R.id.liner_jk);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        Object itemObj = getItem(position);

        String name = getItemName(itemObj);
        holder.tv.setText(name);

        String controlId = getControlUnitID(itemObj);
        // 资源列表 -- 添加各种类型的图标
        if(controlId == null){
            String picName = "zkzx";// 如：zkzx ...
            Drawable drawable = MyApplication.getInstance()
                    .getDrawableByName(mContext, picName);
            if (drawable != null) {
                // The cast assumes the named drawable is a BitmapDrawable.
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bm = bd.getBitmap();
                holder.icon.setImageBitmap(bm);
            }
            holder.sxt.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            
        }else if("1".equals(controlId)){
        	// A control unit with ID "1" is a placeholder row: the name set above is replaced by a
        	// wait message and both images are hidden.
        	holder.sxt.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.tv.setText("视频列表获取中，请稍后...");
        }else {
        	holder.sxt.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.tv.setText(name);// 如：地区 ...
        }
        return convertView;
    }

	/**
	 * Any object other than ControlUnitInfo gives null, which sends getView into its first icon
	 * branch.
	 */
	private String getControlUnitID(Object itemObj) {
		String id = null;
		if(itemObj instanceof ControlUnitInfo){
            ControlUnitInfo info = (ControlUnitInfo) itemObj;
            id = info.getControlUnitID();
        }
		return id;
	}

	/**
	 * An unknown item type gives a null name, so the row's text stays empty.
	 */
	private String getItemName(Object itemObj) {
		String name= null;
        if(itemObj instanceof ControlUnitInfo){
            ControlUnitInfo info = (ControlUnitInfo) itemObj;
            name = info.getName();
        }else if(itemObj instanceof RegionInfo){
            RegionInfo info = (RegionInfo) itemObj;
            name = info.getName();
        }else if(itemObj instanceof CameraInfo) {
        	CameraInfo info = (CameraInfo) itemObj;
        	name = info.getName();
        }
        
        return name;
	}

    public void setData(List list){
        this.mList = list;
        // The list is kept by reference, and notifyDataSetChanged makes the list view call
        // getCount and getView again.
        notifyDataSetChanged();
    }
    
    class ViewHolder {
        TextView tv = null;
        ImageView icon = null;
        ImageView sxt = null;
        LinearLayout liner_jk = null;
    }
}
