/*
 * Lets the user pick a query mode from a drop-down popup, type or reuse a keyword, and hand both
 * back to the caller as the activity result. Past keywords live in SharedPreferences as one
 * comma-joined string, newest first. onCreate loads that string into the list, and doQuery updates
 * it before finishing. Strs mirrors the stored string in memory, and cxflag holds the chosen mode.
 */
package com.valteno.insigma;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实现关键字搜索功能
 *
 */
public class KeyWordActivity extends Activity
{
	private ListView listview;//下拉列表
	private TextView textCancle;//取消
	private TextView textSearch;//搜索
	private EditText searchEdit;//搜索框
	/**
	 * Each entry written by doQuery carries a trailing comma, so after "a" and then "b" it reads
	 * "b,a,".
	 */
	private String Strs;
	private LinearLayout selectText;
	private TextView title;
	private PopupWindow pop;
	/**
	 * Returned as the "cxflag" extra: "0", "1" or "2" by popup choice, "0" if none was picked.
	 */
	private String cxflag="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Registers with MyApplication so that its exit() can finish this screen too.
		MyApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.keyword);
		
		View view = LayoutInflater.from(this).inflate(R.layout.info, null);
		final PopupWindow pop = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, false);
		TextView wykcf = (TextView)view.findViewById(R.id.wykcf);
		TextView wycx = (TextView)view.findViewById(R.id.wycx);
		TextView wydp = (TextView)view.findViewById(R.id.wydp);
		wykcf.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				title.setText("我要看厨房");
				title.setTextColor(Color.rgb(193, 193, 195));
				cxflag="0";
			}});
		wycx.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				title.setText("我要查询");
				title.setTextColor(Color.rgb(193, 193, 195));
				cxflag="1";
			}});
		wydp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				title.setText("我要点评");
				title.setTextColor(Color.rgb(193, 193, 195));
				cxflag="2";
			}});
		
		textCancle = (TextView)findViewById(R.id.textCancle);
		textSearch = (TextView)findViewById(R.id.textSearch);
		// The popup listeners above read this field only when clicked, so assigning it here, after
		// they were set, is enough.
		title = (TextView)findViewById(R.id.title);
		selectText = (LinearLayout)findViewById(R.id.selectText);
		searchEdit = (EditText)findViewById(R.id.searchEdit);
		// With a background set, touching outside the focusable popup dismisses it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		selectText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// A tap on the selector toggles the popup below it.
				if(pop.isShowing()){
					pop.dismiss();
				}else{
					pop.showAsDropDown(v);
				}
			}});
		textSearch.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Whitespace-only input counts as empty and only shows the toast.
				if(!"".equals(searchEdit.getText().toString().trim()) && searchEdit.getText().toString().trim()!=null)
				{
					
					doQuery();
				}
				else
				{
					Toast.makeText(KeyWordActivity.this, "请输入搜索条件！", Toast.LENGTH_LONG).show();
				}
			}
		});
		textCancle.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
			}
		});
	
		
		//实例化listview
		listview = (ListView)findViewById(R.id.listview);
		
		//生成动态数组，加入历史关键字
		final ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		SharedPreferences sp = getSharedPreferences(Constant.PDACLIENT, MODE_PRIVATE);
		// Falls back to "" when nothing was saved yet.
		Strs = sp.getString(Constant.MEMORY_INPUT, "");
		
		// Trailing empty parts are dropped, so "b,a," gives two rows; an empty history gives one
		// blank row.
		String[] str = Strs.split(",");//以，号分割
		for(int i=0;i<str.length;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText",str[i]);
			listItem.add(map);
		}
		
		//生成适配器，列表项与动态数组的元素一一对应
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,       //数据源 
		R.layout.list_item5,                             //listItem的XML实现
		//动态数组中对应的键         
		new String[] {"ItemText"},   
		//list_item的XML文件里面TextView的ID
		new int[] {R.id.ItemText});

		//添加并且显示
		listview.setAdapter(listItemAdapter);
		
		//添加点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The adapter is built on listItem, so the position indexes it directly; a tap
				// only fills the box and does not search.
				String value = listItem.get(position).get("ItemText").toString();
				
		
				searchEdit.setText(value);
				
				
			}
		});
		

		
	}
	
	//保存搜索关键字（最多10个），并把关键字和查询类型返回给调用方
	private void doQuery()
	{
		// A keyword that is already a whole entry of the history is not saved again.
		if(!(","+Strs).contains(","+searchEdit.getText().toString().trim()+","))
		{
			// The comma-wrapped test keeps substrings from matching: for history "cab," and
			// keyword "ab", ",cab," does not contain ",ab,".
			String[] strString = Strs.split(",");
			// At ten entries the oldest, last one is dropped first, so at most ten remain after
			// prepending.
			if(strString.length==10)
			{
				//删除最后一个
				for(int i =strString.length-1; i>=0; i--)
				{
					// For "c,b,a," with last part "a": 6 - 1 - 1 = 4 keeps "c,b,".
					if(i==strString.length-1)
					{
						// Only the trailing "last," is cut, so no other entry is touched.
						Strs = Strs.substring(0, Strs.length()-strString[i].length()-1);
						break;
					}
				}
			}
			SharedPreferences share = getSharedPreferences(Constant.PDACLIENT, MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			// Prepending keeps newest first, so the keyword shows on top next time.
			Strs = searchEdit.getText().toString().trim()+","+Strs;
			edit.putString(Constant.MEMORY_INPUT, Strs);
			// commit writes synchronously, so the history is stored before finish().
			edit.commit();
		}
		// A repeated keyword is still returned; only the save is skipped.
		getIntent().putExtra("keyWords", searchEdit.getText().toString().trim());
		getIntent().putExtra("cxflag", cxflag);
		setResult(RESULT_OK, getIntent());
		finish();
		
		
	}
}
